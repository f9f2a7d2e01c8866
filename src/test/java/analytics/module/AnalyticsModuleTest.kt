/*
 * Robolectric tests for ModuleSelector and FlagFetcher. They check which version each selection
 * kind picks, the default values of the plain reads, and two reads of a FontInfo. They also check
 * when FlagFetcher returns a result. The fetcher test runs its work inline on the calling thread
 * and switches the shadow UserManager between locked and unlocked to control whether a fetch may
 * return data.
 */
package analytics.module

import android.content.Context
import android.net.Uri
import android.os.UserManager
import androidx.core.provider.FontsContractCompat
import com.google.firebase.inject.Provider
import dynamite.ModuleVersions
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class AnalyticsModuleTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Builds a ModuleSelector of the given kind, gives it fixed local and remote versions for
     * module "m", and returns only the selection number.
     */
    private fun pick(kind: Int, local: Int, remote: Int) =
        ModuleSelector(kind).selectModule(context, "m", object : ModuleVersions {
            override fun getLocalVersion(context: Context, moduleId: String) = local
            override fun getRemoteVersion(context: Context, moduleId: String, flag: Boolean) = remote
        }).selection

    @Test
    fun selectionKindsPickLocalRemoteOrNone() {
        // Kind 7 returns -1 for local 3 even when remote is 9, returns 1 for remote-only 2, and
        // returns 0 when both versions are 0.
        assertEquals(listOf(-1, 1, 0), listOf(pick(7, 3, 9), pick(7, 0, 2), pick(7, 0, 0)))
        // Kind 8 returns -1 for equal versions of 3 and returns 1 once remote is newer at 4.
        assertEquals(listOf(-1, 1, 0), listOf(pick(8, 3, 3), pick(8, 3, 4), pick(8, 0, 0)))
        // Kind 9 reverses this: equal versions give 1, and a newer local 4 gives -1; 0 and 0 still
        // give 0.
        assertEquals(listOf(1, -1, 0), listOf(pick(9, 3, 3), pick(9, 4, 3), pick(9, 0, 0)))
    }

    @Test
    fun flagAndFontReads() {
        // Each of these kinds returns a zero, false or empty value of its own type from get.
        assertEquals(listOf<Any>(0L, 0, false, false, "", 0L, ""),
            listOf(11, 12, 13, 25, 16, 7, 27).map { ModuleSelector(it).get() })
        val font = FontsContractCompat.FontInfo(Uri.EMPTY, 0, 700, true, 0)
        // Kind 4 reads the font's weight, 700, as the count, and hasFlag is true for this italic
        // font.
        assertEquals(700, ModuleSelector(4).getLocalCount(font))
        assertTrue(ModuleSelector(4).hasFlag(font))
    }

    @Test
    fun fetcherRunsOnItsExecutorOnlyWhileUnlockedAndWithProviders() {
        val fetcher = FlagFetcher(context, "p", setOf("c"), Provider { "agent" }, Executor { it.run() })
        fetcher.prefetch()
        shadowOf(context.getSystemService(UserManager::class.java)).setUserUnlocked(false)
        // While the user is locked, a fetch returns an empty result even after prefetch.
        assertEquals("", fetcher.fetchFlags().result)
        shadowOf(context.getSystemService(UserManager::class.java)).setUserUnlocked(true)
        // Once unlocked, the fetch returns a four-digit-year date joined by = to the provider's
        // "agent".
        assertTrue(fetcher.fetchFlags().result.matches(Regex("\\d{4}-\\d\\d-\\d\\d=agent")))
        // A second fetch is empty again, so one prefetch yields one result.
        assertEquals("", fetcher.fetchFlags().result)
        // A fetcher with an empty set prefetches nothing, so the drained first fetcher stays
        // empty.
        FlagFetcher(context, "p", emptySet<Any>(), Provider { "agent" }, Executor { it.run() }).prefetch()
        assertEquals("", fetcher.fetchFlags().result)
    }
}
