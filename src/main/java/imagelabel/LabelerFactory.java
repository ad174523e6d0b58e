/*
 * Builds an ImageLabelerImpl for each LabelerOptions passed to create(), using the context from
 * the stored ContextProvider. Each call picks a detector by version code and asks
 * Aggregators.create() for the logger.
 */
package imagelabel;

import android.content.Context;

import base.Call;

import detectors.PlayDetector;

import options.LabelerOptions;

import app.autolink.PolicyUtils;

import availability.ApiAvailability;

import app.media.Aggregator;
import logging.Aggregators;

import core.ContextProvider;

public final class LabelerFactory extends Call {
    public final ContextProvider contextProvider;

    public LabelerFactory(ContextProvider contextProvider) {
        super(8);
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object create(Object obj) {
        // The cast throws ClassCastException when obj is not LabelerOptions.
        LabelerOptions labelerOptions = (LabelerOptions) obj;
        Context context = this.contextProvider.getContext();
        // Picks the detector implementation by the reported version code.
        LabelDetector playDetector = ApiAvailability.getAvailabilityCode(context) >= 204700000 ? new PlayDetector(context, labelerOptions) : new PolicyUtils(context, labelerOptions);
        Aggregator create = Aggregators.create();
        return new ImageLabelerImpl(labelerOptions, playDetector, create);
    }
}
