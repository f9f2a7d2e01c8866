package state

/** A live value whose observers see each value set. */
typealias ValueHolder = androidx.lifecycle.MutableLiveData<Any?>
