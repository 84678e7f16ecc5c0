package com.beltavia.common.model

/** Marks the app's network data classes. */
interface IData
