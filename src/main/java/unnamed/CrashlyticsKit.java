/*
 * Groups three sub-kits into one kit: answers, attributes and report. Its own background work does
 * nothing. It reports a fixed version and identifier, and exposes the sub-kits through getKits.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

public class CrashlyticsKit extends Kit implements KitGroup
{
    public final AnswersKit answersKit;
    public final AttributesKit attributesKit;
    public final ReportKit reportKit;

    public final Collection<? extends Kit> kits;

    @Override
    protected Object doInBackground()
    {
        // Does no work of its own and returns null.
        return resultOnBackground();
    }

    public CrashlyticsKit()
    {
        this(new AnswersKit(), new AttributesKit(), new ReportKit());
    }

    CrashlyticsKit(AnswersKit answers, AttributesKit attributesKit, ReportKit reportKit)
    {
        this.answersKit = answers;
        this.attributesKit = attributesKit;
        this.reportKit = reportKit;

        // Keeps the order answers, attributes, report. The collection is wrapped so that callers
        // cannot add or remove kits.
        kits = Collections.unmodifiableCollection(Arrays.asList(new Kit[]{answersKit, attributesKit, reportKit}));
    }

    @Override
    public String getVersion()
    {
        return "2.9.7.29";
    }

    @Override
    public String getIdentifier()
    {
        return "com.crashlytics.sdk.android:crashlytics";
    }

    @Override
    public Collection<? extends Kit> getKits()
    {
        return kits;
    }

    protected Void resultOnBackground()
    {
        return null;
    }
}
