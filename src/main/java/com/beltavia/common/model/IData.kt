package com.beltavia.common.model

import java.io.Serializable

/** A model the server sends; models go into Bundles as Serializable. */
interface IData : Serializable
