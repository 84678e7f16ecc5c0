package com.beltavia.common.ui.list

/** A page of a list could not be loaded; the paged list shows its failed or load-error state. */
class ListLoadException(message: String?) : Exception(message)
