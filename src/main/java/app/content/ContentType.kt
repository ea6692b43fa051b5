/*
 * The three kinds of content the app lists: live, movies, series.
 */
package app.content

enum class ContentType { LIVE, VOD, SERIES }
