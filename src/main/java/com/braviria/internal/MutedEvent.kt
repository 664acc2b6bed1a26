package com.braviria.internal

/** Tells the page that the player is muted. */
internal class MutedEvent : BaseJsonEvent("mute")
