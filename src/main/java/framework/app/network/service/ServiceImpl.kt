package framework.app.network.service

/** The app's network services. */
class ServiceImpl
