package app.tasks

/**
 * The VAST loader that TaskDispatcher's kind-0 constructor takes.
 */
class VastAdLoader
