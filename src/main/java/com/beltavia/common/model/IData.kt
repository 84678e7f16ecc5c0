package com.beltavia.common.model

/** Marks the app's network models. */
interface IData
