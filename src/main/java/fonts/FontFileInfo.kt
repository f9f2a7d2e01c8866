package fonts

import androidx.core.provider.FontsContractCompat

/** One font file's place, weight and slant (ModuleSelector(4) reads its weight and italic). */
typealias FontFileInfo = FontsContractCompat.FontInfo
