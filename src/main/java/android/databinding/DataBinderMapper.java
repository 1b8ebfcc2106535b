package android.databinding;

/**
 * The mapper DataBindingUtil looks up by this name; the layout table is unnamed.DataBinderMapper.
 */
class DataBinderMapper extends unnamed.DataBinderMapper {
    String convertBrIdToString(int id) {
        return getLayoutName(id);
    }
}
