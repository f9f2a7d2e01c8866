/*
 * The receiver of profile install results and of the compression signal.
 */
package profile

/** Told the outcome of a profile install and that the profile is compressed. */
interface DiagnosticsCallback {
    fun onResult(i: Int, `object`: Any?)
    fun onProfileCompressed()
}
