package com.beltavia.common.model

/** Marks the app's data models (server JSON). */
interface IData
