// Stand-in for Google Play services' Task (play-services-tasks), which can't be had: a task that is already
// complete when it is handed out, so each listener runs at once on the caller's thread.
package com.google.android.gms.tasks

fun interface OnCompleteListener<T> {
    fun onComplete(task: Task<T>)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

fun interface OnCanceledListener {
    fun onCanceled()
}

class Task<T> private constructor(private val value: T?, private val error: Exception?) {
    val isComplete: Boolean get() = true
    val isCanceled: Boolean get() = false
    val isSuccessful: Boolean get() = error == null
    val exception: Exception? get() = error
    val result: T get() = if (error == null) @Suppress("UNCHECKED_CAST") (value as T) else throw RuntimeException(error)

    fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { listener.onComplete(this) }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> = apply { error?.let(listener::onFailure) }

    fun addOnCanceledListener(listener: OnCanceledListener): Task<T> = this

    companion object {
        fun <T> forResult(value: T): Task<T> = Task(value, null)
        fun <T> forException(e: Exception): Task<T> = Task(null, e)
    }
}
