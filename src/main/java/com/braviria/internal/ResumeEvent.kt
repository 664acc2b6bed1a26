package com.braviria.internal

/** Play the video on from where it stopped: asked for by the page or when the fragment resumes. */
internal class ResumeEvent : ClientEvent(EventSource.JS)
