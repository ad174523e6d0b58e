package injection;

/** The component type MapsFeatureHub's kind-21 constructor takes (and does not use). */
public class HubComponent {
}
