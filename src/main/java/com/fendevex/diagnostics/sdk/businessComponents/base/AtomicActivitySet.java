/*
 * Groups child elements under a path and keeps lists of their IDs, action ids and names, rebuilt
 * each time the children are set.
 */
package com.fendevex.diagnostics.sdk.businessComponents.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class AtomicActivitySet extends AtomicActivityElement
{	
	private List<AtomicActivityElement> atomicActivities;
	private List<String> atomicActivitiesIDs;
	private List<Integer> actionIds;
	private List<String> atomicActivitiesNames;
	private String path;

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public List<AtomicActivityElement> getAtomicActivities() {
		return atomicActivities;
	}

	/**
	 * IDs get one entry per child, action ids only for AtomicActivityBase children, and names only
	 * for those with a non-empty name, so the lists can differ in length. For example, children
	 * [base named x, base with empty name, plain element] give 3 IDs, 2 action ids and 1 name. A
	 * null argument leaves the old lists in place.
	 */
	public void setAtomicActivities(ArrayList<AtomicActivityElement> atomicActivities) {
		this.atomicActivities = atomicActivities;
		if (atomicActivities != null)
		{
			atomicActivitiesIDs = new ArrayList<String>(atomicActivities.size());
			atomicActivitiesNames = new ArrayList<String>(atomicActivities.size());
			actionIds = new ArrayList<Integer>(atomicActivities.size());
			for (AtomicActivityElement aae : atomicActivities)
			{
				atomicActivitiesIDs.add(aae.uuid);
				if (aae instanceof AtomicActivityBase)
				{
					int actionID = ((AtomicActivityBase)aae).getActionId();
					String name = ((AtomicActivityBase)aae).name;
					actionIds.add(actionID);
					if (!TextUtils.isEmpty(name)) {
						atomicActivitiesNames.add(name);
					}
				}
			}
		}
		
	}

	public List<String> getAtomicActivitiesIDs()
	{
		return atomicActivitiesIDs;
	}
	
	public List<Integer> getActionIds(){
		return actionIds;
	}
	
	public List<String> getAtomicActivitiesNames(){
		return atomicActivitiesNames;
	}
}
