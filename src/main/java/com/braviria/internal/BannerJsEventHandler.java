/*
 * Flow collector that routes client events from a banner ad to the matching action. URI opens go
 * to the view model, URL and link events go to the banner, click-through and ad-start go to the
 * advertising attachment with different integer codes, and size events go to updateSize.
 * AdShowSuccessEvent sets completed, which stops TemplateWatchTimeoutTask from reporting a
 * timeout.
 */
package com.braviria.internal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class BannerJsEventHandler implements FlowCollector {
    public final ConcreteAdViewModel viewModel;
    public final BannerAdView bannerView;

    public BannerJsEventHandler(ConcreteAdViewModel concreteadviewmodel, BannerAdView bannerview) {
        viewModel = concreteadviewmodel;
        bannerView = bannerview;
    }

    public static final String unknownJsEventMessage(ClientEvent ev) {
        return "ApttimismBannerView Unknown JS event: " + ev;
    }

    public final Unit handleJsEvent(ClientEvent ev) {
        // openUri is called with false here, while StringJsEventForwarder passes true to the same
        // view model method.
        if (ev instanceof OpenUriEvent) {
        	viewModel.openUri(false, ((OpenUriEvent) ev).getUri());
        } else if (ev instanceof ClickThroughEvent) {
        	bannerView.getAdvertising$braviria_sdk_release().attachView(bannerView.view, 1);
        } else if (ev instanceof OpenUrlEvent) {
            bannerView.handleUrl(((OpenUrlEvent) ev).url);
        } else if (ev instanceof AdStartedEvent) {
        	bannerView.getAdvertising$braviria_sdk_release().attachView(bannerView.view, 4);
        } else if (ev instanceof OpenLinkEvent) {
            bannerView.handleUrl(((OpenLinkEvent) ev).url);
        } else if (ev instanceof AdShowSuccessEvent) {
        	bannerView.completed.set(true);
        } else if (ev instanceof JsDimensionEvent) {
            float f = ((JsDimensionEvent) ev).getWidth();
            float f2 = ((JsDimensionEvent) ev).getHeight();
            bannerView.updateSize(f, f2);
        } else {
            // Events that match no branch are logged as warnings and otherwise ignored.
            ErrorLogger.ADS.warn(() -> unknownJsEventMessage(ev));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        return handleJsEvent((ClientEvent) obj);
    }
}
