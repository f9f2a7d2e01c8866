package adapter

/** The editor's name for the one image adapter. */
typealias ImageAdapter = adapters.ImageAdapter
