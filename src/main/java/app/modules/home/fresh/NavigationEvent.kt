package app.modules.home.fresh

/** Where the fresh-user page goes next: a path opens as a modal page, a url as a plain one. */
sealed class NavigationEvent {
    object None : NavigationEvent()

    class Path(val path: String) : NavigationEvent()

    class Url(val url: String) : NavigationEvent()
}
