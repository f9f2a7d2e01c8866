package results

/** A failed result: the value that NoteUtils.throwIfFailure rethrows. */
class ExceptionHolder(@JvmField val exception: Throwable)
