package framework.app.network.service

/** Loaded first thing so that the network modules are set up before any service is created. */
object ModuleInitializer
