package com.braviria.internal

/** Tells the page that the player is unmuted. */
internal class UnmutedEvent : BaseJsonEvent("unmute")
