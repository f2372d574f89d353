package app.tasks

/**
 * Loads a VAST ad; TaskDispatcher takes it only to tell the adapter's listener once the ad is loaded.
 */
class VastAdLoader
