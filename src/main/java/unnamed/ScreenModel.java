/*
 * Base for screen models built from a Screen request. initialize stores the request, derives the
 * DialogId from its screen id string, then calls the subclass hook. The find methods scan the
 * request's lists by id, so initialize must run before any of them.
 */
package unnamed;

import java.util.List;

public abstract class ScreenModel
{
    protected DialogId screenId;
    protected Screen request;

    /**
     * A null srcRequest throws NullPointerException at the screen id lookup. onInitialize runs
     * last, so subclasses see both fields set.
     */
    public void    initialize(Screen srcRequest) throws NullPointerException
    {
        request = srcRequest;
        screenId = DialogId.fromString(request.getScreenId());

        onInitialize();
    }

    protected abstract
    void    onInitialize();

    /**
     * With no matching entry the result stays the empty string. The loop never stops early, so
     * when several entries share an id the last one wins; findTextItem, findPanel, findOption and
     * findField behave the same way.
     */
    public String findStringItem(String id)
    {
        // may return null
        String item = "";
        List<TextEntry> items = request.getTexts();
        for (TextEntry entry : items) {
            item = (id.equals(entry.getId()) ? entry.getText() : item);
        }

        return item;
    }

    public String  findTextItem(String id)
    {
        // may return null
        String item = "";
        List<ImageEntry> items = request.getImageUrls();
        for (ImageEntry entry : items) {
            item = (id.equals(entry.getId()) ? entry.getImageUrl() : item);
        }

        return item;
    }

    public ButtonDefinition findPanel(String id)
    {
        // may return null
        ButtonDefinition item = null;
        List<ButtonDefinition> items = request.getButtons();
        for (ButtonDefinition entry : items) {
            item = (id.equals(entry.getId()) ? entry : item);
        }
        return item;
    }

    public TableDefinition findOption(String id)
    {
        // may return null
        TableDefinition item = null;
        List<TableDefinition> items = request.getTables();
        for (TableDefinition entry : items)
        {
            item = (id.equals(entry.getId()) ? entry : item);
        }

        return item;
    }

    /**
     * Unlike the other find methods, this returns the first match, and null when none matches.
     */
    public AnimationDefinition findAction(String id)
    {
        // may return null
        List<AnimationDefinition> items = request.getAnimations();
        for (AnimationDefinition entry : items)
        {
            if (id.equals(entry.getId()))
                return entry;
        }

        return null;
    }

    public AlertDefinition findField(String id)
    {
        // may return null
        AlertDefinition item = null;
        List<AlertDefinition> items = request.getAlerts();
        for (AlertDefinition entry : items)
        {
            item = (id.equals(entry.getId()) ? entry : item);
        }

        return item;
    }

    public Screen getRequest()
    {
        return request;
    }

    public DialogId getScreenId()
    {
        return screenId;
    }

    public void setScreenId(DialogId id)
    {
        screenId = id;
    }

    /**
     * Falls back from the resolved id to the raw screen id string, then to the empty string when
     * neither is set.
     */
    public String describe()
    {
        if (getScreenId() != null) {
            return getScreenId().toString();
        } else if (getRequest() != null) {
            return getRequest().getScreenId();
        } else {
            return "";
        }
    }

    public static boolean isPresent(ScreenModel data)
    {
        return data != null;
    }
}
