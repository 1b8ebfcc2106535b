package unnamed;

/**
 * The operations on the data layer's table.
 */
public interface OperationsComponent {

    class OperationsModule {
        final DatabaseComponent.Table table;
        final DescriptorComponent.DescriptorModule descriptor;

        public OperationsModule(DatabaseComponent.Table table, DescriptorComponent.DescriptorModule descriptor) {
            this.table = table;
            this.descriptor = descriptor;
        }
    }
}
