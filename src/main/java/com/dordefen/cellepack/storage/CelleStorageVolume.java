/*
 * Holds the attributes of one storage volume as plain fields that matching accessors set and read,
 * plus a list of extra attribute strings kept as given. No setter validates or cross-checks a
 * value, and every field except online keeps its Java default (false, 0 or null) until it is set.
 * toString joins the fields into one labeled string, using a tab-comma separator between entries.
 */
package com.dordefen.cellepack.storage;

import java.util.ArrayList;
import java.util.List;

public class CelleStorageVolume
{
	private boolean				activitySecureContainer;
	private boolean				allowMassStorage;
	private boolean				internalEqualsExternal;
	/**
	 * Sizes are plain longs with no unit or range check; toString labels totalSize and
	 * availableSize as bytes.
	 */
	private long				availableSize;
	private boolean				emulated;
	private long				maxFileSize;
	private String				mountPoint;
	private int					mtpReserve;
	private boolean				online;
	private boolean				primary;
	private boolean				removable;
	private String				state;
	private String				storageDescription;
	private String				subSystem;
	private long				totalSize;

	/**
	 * Appended after every field in toString except the last, so the output has no trailing
	 * separator.
	 */
	private String				separator		= ",\t";

	public static final String	SUBSYSTEM_SD	= "sd";

	public static final String	STATE_MOUNTED	= "mounted";

	/**
	 * Raw-typed list created empty for each instance; addUnknownAttribute appends to it, and after
	 * setmUnknownAttribute swaps in another list, appends go to that new list.
	 */
	private ArrayList			unknownAttributes	= new ArrayList();

	public CelleStorageVolume()
	{
		// A new volume reads as offline until setOnline(true) is called.
		online = false; // default is OFFLINE
	}

	public void addUnknownAttribute(String unknownAttribute)
	{
		unknownAttributes.add(unknownAttribute);
	}

	public long getAvailableSize()
	{
		return availableSize;
	}

	public long getMaxFileSize()
	{
		return maxFileSize;
	}

	public String getMountPoint()
	{
		return mountPoint;
	}

	public int getMtpReserve()
	{
		return mtpReserve;
	}

	public String getState()
	{
		return state;
	}

	public String getStorageDescription()
	{
		return storageDescription;
	}

	public String getSubSystem()
	{
		return subSystem;
	}

	public long getTotalSize()
	{
		return totalSize;
	}

	/**
	 * Returns the backing list itself rather than a copy, so changes a caller makes through it
	 * show up in this volume.
	 */
	public List getmUnknownAttribute()
	{
		return unknownAttributes;
	}

	public boolean isActivitySecureContainer()
	{
		return activitySecureContainer;
	}

	public boolean isAllowMassStorage()
	{
		return allowMassStorage;
	}

	public boolean isEmulated()
	{
		return emulated;
	}

	public boolean isInternalEqualsExternal()
	{
		return internalEqualsExternal;
	}

	public boolean isOnline()
	{
		return online;
	}

	public boolean isPrimary()
	{
		return primary;
	}

	public boolean isRemovable()
	{
		return removable;
	}

	public void setActivitySecureContainer(boolean activitySecureContainer)
	{
		this.activitySecureContainer = activitySecureContainer;
	}

	public void setAllowMassStorage(boolean allowMassStorage)
	{
		this.allowMassStorage = allowMassStorage;
	}

	public void setAvailableSize(long availableSize)
	{
		this.availableSize = availableSize;
	}

	public void setEmulated(boolean emulated)
	{
		this.emulated = emulated;
	}

	public void setInternalEqualsExternal(boolean internalEqualsExternal)
	{
		this.internalEqualsExternal = internalEqualsExternal;

	}

	public void setMaxFileSize(long maxFileSize)
	{
		this.maxFileSize = maxFileSize;
	}

	public void setMountPoint(String mountPoint)
	{
		this.mountPoint = mountPoint;
	}

	public void setMtpReserve(int mtpReserve)
	{
		this.mtpReserve = mtpReserve;
	}

	public void setOnline(boolean online)
	{
		this.online = online;

	}

	public void setPrimary(boolean primary)
	{
		this.primary = primary;
	}

	public void setRemovable(boolean removable)
	{
		this.removable = removable;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public void setStorageDescription(String storageDescription)
	{
		this.storageDescription = storageDescription;
	}

	public void setSubSystem(String subSystem)
	{
		this.subSystem = subSystem;
	}

	public void setTotalSize(long totalSize)
	{
		this.totalSize = totalSize;
	}

	/**
	 * Adopts the caller's list object as the backing list without copying; if null is passed,
	 * later addUnknownAttribute calls throw NullPointerException.
	 */
	public void setmUnknownAttribute(ArrayList unknownAttribute)
	{
		this.unknownAttributes = unknownAttribute;
	}

	@Override
	public String toString()
	{
		// Null string fields print as "null" through string concatenation, so an unset volume
		// still produces every label.
		String mountPoint = "Mount Point: " + this.mountPoint + separator;
		String desc = "Description: " + this.storageDescription + separator;
		String primary = "is Primary: " + this.primary + separator;
		String emulated = "is Emulated: " + this.emulated + separator;
		String mtpReserve = "Mtp Reserve: " + this.mtpReserve + separator;
		String removable = "is Removable: " + this.removable + separator;
		String allowMS = "Allow Mass Storage: " + this.allowMassStorage + separator;
		String maxFileSize = "Max File Size: " + this.maxFileSize + separator;
		String totalSize = "Total size (bytes): " + this.totalSize + separator;
		String availSize = "Available size (bytes): " + this.availableSize + separator;
		String state = "Volume state: " + this.state + separator;
		String subSystem = "Sub System: " + this.subSystem + separator;
		String equalToInside = "Equal To Internal: " + this.internalEqualsExternal; // the last one use no separator

		// The concatenation order fixes the field order in the output; the unknown attributes list
		// is not part of the string.
		return "StorageVolume:\n" + mountPoint + desc + primary + emulated + mtpReserve + removable + allowMS + maxFileSize + totalSize + availSize + state + subSystem + equalToInside;

	}

}
