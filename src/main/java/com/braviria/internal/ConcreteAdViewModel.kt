package com.braviria.internal

import android.app.Application
import java.io.File

/** The view model of a banner's page. */
internal class ConcreteAdViewModel(application: Application, bidId: BidId, adsDir: File, useCase: UseCase) :
    BaseAdViewModel(application, bidId, adsDir, useCase)
