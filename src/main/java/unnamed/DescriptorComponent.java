package unnamed;

/**
 * Describes the rows of the data layer's table.
 */
public interface DescriptorComponent {

    DescriptorComponent.DescriptorModule descriptor();

    class DescriptorModule {

        public DescriptorModule() {
        }

        DescriptorComponent.DescriptorModule provideDescriptor() {
            return this;
        }
    }
}
