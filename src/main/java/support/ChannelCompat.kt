/*
 * prepare has no effect, so calling it before the channel code changes nothing.
 */
package support

/**
 * Stands for the API-level class-verification step the build placed before the channel calls
 * (they run only from API 26); nothing needs preparing on the public API.
 */
object ChannelCompat {

    @JvmStatic
    fun prepare() = Unit
}
