package unnamed;

/**
 * The metadata item a report's MetaDataHolder carries; nothing reads or sets its members.
 */
public class MetaDataItem {
}
