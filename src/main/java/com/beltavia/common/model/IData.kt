package com.beltavia.common.model

/** Marker of the models the server sends and receives. */
interface IData
