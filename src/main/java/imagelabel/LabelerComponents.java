/*
 * Bundles the labeler factory and a dispatcher with an Aggregator made by Aggregators.create()
 * when the bundle is built.
 */
package imagelabel;

import app.media.Aggregator;
import logging.Aggregators;

import core.Dispatcher;

public final class LabelerComponents {
    public final LabelerFactory factory;
    public final Dispatcher provider;
    public final Aggregator logger;

    public LabelerComponents(LabelerFactory labelerFactory, Dispatcher dispatcher) {
        Aggregator create = Aggregators.create();
        this.factory = labelerFactory;
        this.provider = dispatcher;
        this.logger = create;
    }
}
