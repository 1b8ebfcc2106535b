package unnamed;

/**
 * One row of a title and description list (layout title_description_list_view).
 */
public class ListRowModel {
    public String title;
    public String description;
}
