/*
 * Turns the merged pid-to-event map into one complex output with id 25000 that holds a
 * crashed_applications XML element. Each CrashEventRecord or AnrEvent with a non-empty title
 * becomes an event child with a type attribute and nine value elements in a fixed order. Other
 * entries and untitled ones are logged and left out, and an empty map yields the bare root
 * element.
 */
package unnamed;

import android.text.TextUtils;

import com.fendevex.diagnostics.sdk.businessComponents.base.ActionResults;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutput;
import com.fendevex.diagnostics.sdk.businessEntities.base.ActionOutputComplex;
import com.fendevex.diagnostics.sdk.utils.XMLHelper;
import com.dordefen.bonsai.Bonsai;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.kxml2.kdom.Element;

public class CrashAppsInfoResults extends ActionResults {

	private final String crashedApplicationsTag = "crashed_applications";
	private final String eventTag = "event";
	private final String typeTag = "type";
	private final String subtypeTag = "subtype";
	private final String timestampTag = "timestamp";
	private final String dateTag = "date";
	private final String packageNameTag = "package_name";
	private final String appNameTag = "app_name";
	private final String packageVersionTag =  "package_version";
	private final String pidTag = "pid";
	private final String reasonTag = "reason";
	private final String stacktraceTag = "stacktrace";
	/**
	 * setEvents stores the caller's map itself, so later changes to that map show in outputs built
	 * afterwards.
	 */
	private Map<String, EventInfo> events = new HashMap<String, EventInfo>();

	@Override
	public Set getOutputValues() {
		return buildOutputs();
	}

	public HashSet<ActionOutput> buildOutputs() {
		HashSet<ActionOutput> outputs = new HashSet<ActionOutput>(1);
		ActionOutput complexOutput = new ActionOutputComplex(25000, createCrashAppsElement());
		// Only a null map flags the output as an error; an empty map gives a valid, childless
		// crashed_applications element.
		boolean isEmptyValue = this.getEvents() == null;
		complexOutput.setIsError(isEmptyValue);
		outputs.add(complexOutput);
		return outputs;
	}

	public Map<String, EventInfo> getEvents() {
		return events;
	}

	public void setEvents(Map<String, EventInfo> events) {
		this.events = events;
	}

	private Element createCrashAppsElement() {
		Bonsai.d("CrashAppsInfoResults", "createApplicationsCrashComplexValue");
		Element root = XMLHelper.createElement(crashedApplicationsTag);
		if(events == null || events.isEmpty())
			return root;

		return appendEvents(root, events);

	}

	private Element appendEvents(Element parent, Map<String, EventInfo> events) {
		Bonsai.d(this.getClass().getSimpleName(), "createEventsElement");
		// Keys come from the events argument but items are read from the field; the only caller
		// passes the field, so both refer to one map.
		for (String pid : events.keySet()) {
			Element eventElement = XMLHelper.createElement(eventTag);
			EventInfo item = this.events.get(pid);
			if (item instanceof CrashEventRecord) {
				Bonsai.d(this.getClass().getSimpleName(), "createEventsElement, crash element");
				CrashEventRecord eventItem = (CrashEventRecord) item;
				// An empty or null title drops the event, leaving only a log line.
				if (!TextUtils.isEmpty(eventItem.getTitle())) {
					eventElement.setAttribute(null, typeTag, eventItem.getEventType());
					// Element names and getters do not pair up by name here: subtype gets the
					// crash trace, date the message, app_name the details, package_version the
					// source, pid the crash log and reason the crash name, while package_name gets
					// the title.
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(subtypeTag, eventItem.getCrashTrace()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(timestampTag, String.valueOf(eventItem.getTimestamp())));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(dateTag, eventItem.getMessage()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(packageNameTag, eventItem.getTitle()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(appNameTag, eventItem.getDetails()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(packageVersionTag, eventItem.getSource()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(pidTag, eventItem.getCrashLog()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(reasonTag, eventItem.getCrashName()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(stacktraceTag, eventItem.getSourceBuffer().toString()));
					parent.addChild(Element.ELEMENT, eventElement);
				} else {
					Bonsai.d(this.getClass().getSimpleName(), "createEventsElement, ignoring crash due to empty package name");
				}
			} else if (item instanceof AnrEvent) {
				Bonsai.d(this.getClass().getSimpleName(), "createEventsElement, anr element");
				AnrEvent eventItem = (AnrEvent) item;
				if (!TextUtils.isEmpty(eventItem.getTitle())) {
					eventElement.setAttribute(null, typeTag, eventItem.getEventType());
					// ANR elements use the same layout: subtype gets the process name, pid gets
					// getReason(), reason gets the text captured from the "main" thread line, and
					// stacktrace gets the accumulated source buffer.
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(subtypeTag, eventItem.getProcessName()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(timestampTag, String.valueOf(eventItem.getTimestamp())));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(dateTag, eventItem.getMessage()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(packageNameTag, eventItem.getTitle()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(appNameTag, eventItem.getDetails()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(packageVersionTag, eventItem.getSource()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(pidTag, eventItem.getReason()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(reasonTag, eventItem.getAnrTrace()));
					eventElement.addChild(Element.ELEMENT, XMLHelper.createValueElement(stacktraceTag, eventItem.getSourceBuffer().toString()));
					parent.addChild(Element.ELEMENT, eventElement);
				} else {
					Bonsai.d(this.getClass().getSimpleName(), "createEventsElement, ignoring anr due to empty package name");
				}
			} else {
				Bonsai.d(this.getClass().getSimpleName(), "createEventsElement, unknown element");
			}
		}
		return parent;
	}
}
