/*
 * Combines the container-descriptor and source-aware contracts without adding members.
 */
package descriptors;

import source.SourceAware;

public interface SimpleFunctionDescriptor extends ContainerDescriptor, SourceAware {
}
