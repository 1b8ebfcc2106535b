/*
 * Builds a list of storage volumes by merging mount points declared in the vold fstab file with
 * the primary external storage directory, keyed by mount point so each path is held once.
 * getStorageVolumes drives a fixed pipeline over one shared map: collect candidates, mark those
 * found in /proc/self/mountinfo as online and adjust removability by filesystem type, flag volumes
 * StorageUtil reports as equal to internal storage, fill total and available sizes, apply
 * corrections keyed on Build.MODEL, then refresh each volume's state. Each stage changes the
 * CelleStorageVolume objects in place and returns the map, so later stages see earlier results.
 * Sizes are computed before the model corrections because one correction reads the total size.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.dordefen.cellepack.storage.CelleStorageVolume;
import com.dordefen.cellepack.storage.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Keeps only parsing patterns, group indices and the StorageUtil helper as fields; no volume data
 * survives between calls, because each getStorageVolumes call starts from a new HashMap.
 */
public class StorageVolumeFinder
{
	      /**
	       * Matches a whole line that starts with dev_mount, then a label and a mount point, then
	       * whitespace and at least one more character. For example, "dev_mount sdcard /mnt/sdcard
	       * auto /devices/x" yields "sdcard" as group 1 and "/mnt/sdcard" as group 2. A line with
	       * nothing after the mount point does not match, because the pattern needs whitespace
	       * after group 2.
	       */
	      private final Pattern devMountPattern;
              /**
               * Same shape as devMountPattern, but for lines that begin with fuse_mount; groups 1
               * and 2 have the same meaning.
               */
              private final Pattern fuseMountPattern;
              /**
               * Capture group index of the first token after the keyword, stored as the volume's
               * description.
               */
              private final int mountDescriptionGroup;
              /**
               * Capture group index of the second token after the keyword, stored as the mount
               * point and used as the map key.
               */
              private final int mountPointGroup;
              /**
               * Searched as a plain substring anywhere in the fstab line, not as a separate field,
               * so any line containing this text marks its volume non-removable.
               */
              private final String nonRemovableFlag;
              /**
               * Tag for both the error logs and the debug log of the device model.
               */
              private String logTag;
              /**
               * Supplies volume state, the comparison with internal storage, and total and
               * available sizes; every stage except parsing depends on it.
               */
              final StorageUtil storageUtil;

              /**
               * Only stores the helper and compiles the patterns once, so the same instance can
               * run getStorageVolumes repeatedly without recompiling.
               */
              public StorageVolumeFinder(final StorageUtil storageUtil)
              {
                  this.storageUtil = storageUtil;
                  this.devMountPattern = Pattern.compile("dev_mount\\s+(\\S+)\\s+(\\S+)\\s+.*");
                  this.fuseMountPattern = Pattern.compile("fuse_mount\\s+(\\S+)\\s+(\\S+)\\s+.*");
                  this.mountDescriptionGroup = 1;
                  this.mountPointGroup = 2;
                  this.nonRemovableFlag = "nonremovable";
                  this.logTag = "StorageHelperOld";
              }

              /**
               * Final pipeline stage: sets each volume's state from StorageUtil.getVolumeState,
               * passing the helper instance and the map key as the path. Because it runs last,
               * volumes added by the model corrections also get a state.
               */
              private Map refreshVolumeStates(final Map storageVolumes)
              {
                  // The map is only read here, never structurally changed, so iterating its entry
                  // set while calling get is allowed; each key is expected to map to a
                  // CelleStorageVolume.
                  for (final Object eachStorageVolume : storageVolumes.entrySet())
                  {
                      final String volumeMountPoint = (String)((Map.Entry)eachStorageVolume).getKey();
                      ((CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint)).setState(StorageUtil.getVolumeState(this.storageUtil, volumeMountPoint));
                  }
                  return storageVolumes;
              }

              /**
               * Adds a volume under its own mount point only when that path is non-empty and not
               * already a key, so the first volume seen for a path wins. For example, if the fstab
               * already gave /mnt/sdcard and the external storage directory is also /mnt/sdcard,
               * the fstab entry with its description and removable flag is kept and the new one is
               * dropped. TextUtils.isEmpty treats null and "" alike, so both are skipped.
               */
              private Map addVolume(final Map storageVolumes, final CelleStorageVolume newVolumeInfo)
              {
                  if (!TextUtils.isEmpty(newVolumeInfo.getMountPoint()) && !storageVolumes.containsKey((Object)newVolumeInfo.getMountPoint()))
                  {
                      storageVolumes.put(newVolumeInfo.getMountPoint(), newVolumeInfo);
                  }
                  return storageVolumes;
              }

              /**
               * Copies every volume through addVolume, so the same first-wins and non-empty rules
               * apply; the reassignment keeps the same map object, since addVolume returns its
               * argument.
               */
              private Map addAllVolumes(Map resultStorageVolumes, final Map newStorageVolumes)
              {
                  for (final String volumeMountPoint : (Set<String>)newStorageVolumes.keySet())
                  {
                      resultStorageVolumes = this.addVolume(resultStorageVolumes, (CelleStorageVolume)newStorageVolumes.get((Object)volumeMountPoint));
                  }
                  return resultStorageVolumes;
              }

              // Returns null when the fstab file could not be read.
              private Map readVoldFstabVolumes()
              {
                  // A missing fstab file leaves this empty map as the result; only an exception
                  // turns it into null, so callers can tell a failed read from a file that is
                  // absent.
                  Map storageVolumes = new HashMap();
                  try
                  {
                      final File voldFstabFile = new File("/etc/vold.fstab");
                      if (voldFstabFile.exists())
                      {
                          // The loop runs while hasNext finds another token, so it stops once only
                          // whitespace remains; nextLine then returns each full line for the
                          // patterns.
                          final Scanner voldFileScanner = new Scanner(voldFstabFile);
                          while (voldFileScanner.hasNext())
                          {
                              final String eachLine = voldFileScanner.nextLine();
                              // Both matchers use matches(), which must cover the whole line, so
                              // lines with leading spaces, comments or other keywords fit neither
                              // pattern.
                              final Matcher devMountMatcher = this.devMountPattern.matcher((CharSequence)eachLine);
                              final Matcher fuseMountMatcher = this.fuseMountPattern.matcher((CharSequence)eachLine);
                              // dev_mount is tried first, and the fuse_mount branch runs only when
                              // it fails, so each line produces at most one volume.
                              if (devMountMatcher.matches())
                              {
                                  final CelleStorageVolume newStorageVolumeInfo = new CelleStorageVolume();
                                  newStorageVolumeInfo.setStorageDescription(devMountMatcher.group(this.mountDescriptionGroup));
                                  newStorageVolumeInfo.setMountPoint(devMountMatcher.group(this.mountPointGroup));
                                  // Without the flag the removable value is left as
                                  // CelleStorageVolume sets it; only false is ever set here.
                                  if (eachLine.contains((CharSequence)this.nonRemovableFlag))
                                  {
                                      newStorageVolumeInfo.setRemovable(false);
                                  }
                                  if (TextUtils.isEmpty(newStorageVolumeInfo.getMountPoint()))
                                  {
                                      continue;
                                  }
                                  // Unlike addVolume, put replaces an earlier entry, so if two
                                  // fstab lines share a mount point the later line's volume is
                                  // kept.
                                  storageVolumes.put(newStorageVolumeInfo.getMountPoint(), newStorageVolumeInfo);
                              }
                              else
                              {
                                  // Lines that match neither pattern, such as blank lines,
                                  // comments and other directives, are skipped.
                                  if (!fuseMountMatcher.matches())
                                  {
                                      continue;
                                  }
                                  final CelleStorageVolume newStorageVolumeInfo = new CelleStorageVolume();
                                  newStorageVolumeInfo.setStorageDescription(fuseMountMatcher.group(this.mountDescriptionGroup));
                                  newStorageVolumeInfo.setMountPoint(fuseMountMatcher.group(this.mountPointGroup));
                                  if (eachLine.contains((CharSequence)this.nonRemovableFlag))
                                  {
                                      newStorageVolumeInfo.setRemovable(false);
                                  }
                                  if (TextUtils.isEmpty(newStorageVolumeInfo.getMountPoint()))
                                  {
                                      continue;
                                  }
                                  // As in the dev_mount branch, a later line with the same mount
                                  // point overwrites the earlier volume.
                                  storageVolumes.put(newStorageVolumeInfo.getMountPoint(), newStorageVolumeInfo);
                              }
                          }
                      }
                  }
                  catch (Exception e)
                  {
                      // Any exception, such as failing to open the file, is logged here instead of
                      // reaching the caller.
                      Log.e(this.logTag, "extractStorageInfoFromVoldFile: error!", (Throwable)e);
                      // Entries collected before the failure are discarded; the caller sees null
                      // and skips the fstab source entirely.
                      storageVolumes = null;
                  }
                  return storageVolumes;
              }

              // Marks volumes that appear in the mount table as online and refines their removable flag by filesystem type.
              private Map crossReferenceWithMountInfo(final Map storageVolumes)
              {
                  try
                  {
                      // Each mountinfo line lists the mount point as a space-separated field, with
                      // the filesystem type after a separator; the checks below match these by
                      // substring rather than by field position.
                      final File mountsInfoFile = new File("/proc/self/mountinfo");
                      if (mountsInfoFile.exists())
                      {
                          final Scanner mountInfoScanner = new Scanner(mountsInfoFile);
                          while (mountInfoScanner.hasNext())
                          {
                              final String eachLine = mountInfoScanner.nextLine();
                              // Every line is compared with every volume, so the cost grows with
                              // lines times volumes; several lines can match one volume, and the
                              // last one decides its removable flag.
                              for (final String volumeMountPoint : (Set<String>)storageVolumes.keySet())
                              {
                                  // Wrapping the mount point in spaces keeps /mnt/sdcard from
                                  // matching a /mnt/sdcard2 field. Lines containing " tmpfs " are
                                  // ignored, so a tmpfs mount at that path does not mark the
                                  // volume online. A volume that no line matches keeps its earlier
                                  // online value.
                                  if (!TextUtils.isEmpty(((CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint)).getMountPoint()) && eachLine.contains((CharSequence)(" " + ((CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint)).getMountPoint() + " ")) && !eachLine.contains((CharSequence)" tmpfs "))
                                  {
                                      ((CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint)).setOnline(true);
                                      // A fuse mount carrying the allow_other option is treated as
                                      // non-removable, and a vfat mount as removable. Any other
                                      // filesystem leaves the flag from the fstab or the default
                                      // unchanged.
                                      if (eachLine.contains((CharSequence)" fuse ") && eachLine.contains((CharSequence)"allow_other"))
                                      {
                                          ((CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint)).setRemovable(false);
                                      }
                                      else if (eachLine.contains((CharSequence)" vfat "))
                                      {
                                          ((CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint)).setRemovable(true);
                                      }
                                      if (!storageVolumes.containsKey((Object)volumeMountPoint))
                                      {
                                          storageVolumes.put(volumeMountPoint, storageVolumes.get((Object)volumeMountPoint));
                                      }
                                  }
                              }
                          }
                      }
                  }
                  catch (Exception e)
                  {
                      // On failure the map is still returned, with whatever online and removable
                      // changes were applied before the exception; no volume is removed.
                      Log.e(this.logTag, "crossReferenceStorageInfoWithMountInfoFile: error!", (Throwable)e);
                  }
                  return storageVolumes;
              }

              /**
               * A null or empty map is passed through unchanged. Otherwise each volume is asked of
               * StorageUtil.isEqualToInternalStorage, and the answer is stored on it.
               */
              private Map markInternalEqualsExternal(final Map storageVolumes)
              {
                  if (storageVolumes == null || storageVolumes.isEmpty())
                  {
                      return storageVolumes;
                  }
                  for (final Object each : storageVolumes.entrySet())
                  {
                      final CelleStorageVolume volumeInfo = (CelleStorageVolume)((Map.Entry)each).getValue();
                      volumeInfo.setInternalEqualsExternal(this.storageUtil.isEqualToInternalStorage(volumeInfo));
                  }
                  return storageVolumes;
              }

              /**
               * Sizes come from StorageUtil using the volume's stored mount point, which equals
               * its key because every insertion is keyed by getMountPoint. This stage is also run
               * again by one model correction after it adds a volume.
               */
              private Map updateVolumeSizes(final Map storageVolumes)
              {
                  for (final String volumeMountPoint : (Set<String>)storageVolumes.keySet())
                  {
                      final CelleStorageVolume volumeInfo = (CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint);
                      ((CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint)).setTotalSize(this.storageUtil.computeTotalVolumeSize(volumeInfo.getMountPoint()));
                      ((CelleStorageVolume)storageVolumes.get((Object)volumeMountPoint)).setAvailableSize(this.storageUtil.computeAvailableVolumeSize(volumeInfo.getMountPoint()));
                  }
                  return storageVolumes;
              }

              // Per-model corrections of the detected volumes.
              private Map applyDeviceQuirks(Map storageVolumes)
              {
                  // Logs the model at debug level on every run, whether or not a correction
                  // applies.
                  Log.d(this.logTag, "special device=" + Build.MODEL);
                  // The branches form one else-if chain on Build.MODEL, so at most one correction
                  // runs. Most use exact equality; the later substring test applies only when no
                  // exact match came before it. In this branch, if-else means that only the first
                  // path present is changed.
                  if (Build.MODEL.equals("Nexus S") || Build.MODEL.equals("Nexus S 4G"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                      else if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("GT-I9100"))
                  {
                      // Both checks are independent here, so both paths are marked non-removable
                      // when both exist.
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                      if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("DROID RAZR") || Build.MODEL.equals("DROID4"))
                  {
                      // Both paths are checked independently, so either or both may be changed.
                      if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("HTC Desire C"))
                  {
                      // This model's internal volume is mounted at /mnt/emmc, not at an sdcard
                      // path.
                      if (storageVolumes.containsKey("/mnt/emmc"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/emmc")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("LG-MS695") || Build.MODEL.equals("MS695"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("LG-MS910"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("GT-I9000"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("IQ445"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("HUAWEI Y320-U01"))
                  {
                      // The choice depends on the map size. With two volumes, {/mnt/sdcard,
                      // /mnt/sdcard/sdcard2}, the nested sdcard2 path is marked non-removable.
                      // With one volume, {/mnt/sdcard}, that path is marked instead. An empty map
                      // changes nothing.
                      if (storageVolumes.size() > 1 && storageVolumes.containsKey("/mnt/sdcard/sdcard2"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard/sdcard2")).setRemovable(false);
                      }
                      else if (storageVolumes.size() == 1 && storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("SPH-D710BST"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("IQ451"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("C6725"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("IQ440"))
                  {
                      // Same size rule as above: with more than one volume, /mnt/sdcard2 is marked
                      // non-removable; with exactly one, /mnt/sdcard is.
                      if (storageVolumes.size() > 1 && storageVolumes.containsKey("/mnt/sdcard2"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard2")).setRemovable(false);
                      }
                      else if (storageVolumes.size() == 1 && storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("AZ210B"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("HTC One X"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                      else if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("LG-D722") || Build.MODEL.equals("LG-D724") || Build.MODEL.equals("LG-D855") || Build.MODEL.equals("LG-D850") || Build.MODEL.equals("VS985 4G"))
                  {
                      // This group sets the flag the other way: the external_SD path is forced to
                      // removable whatever the mount table implied.
                      if (storageVolumes.containsKey("/storage/external_SD"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/external_SD")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("GT-N7000") || Build.MODEL.equals("SC-05D"))
                  {
                      // The check order is reversed compared with other groups: /storage/sdcard0
                      // is preferred, and /mnt/sdcard is used only when sdcard0 is absent.
                      if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                      else if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("Micromax A104") || Build.MODEL.equals("IQ4417 Quad"))
                  {
                      // Only when more than one volume was found is sdcard0 treated as removable,
                      // so a single volume keeps its detected flag.
                      if (storageVolumes != null && storageVolumes.size() > 1 && storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("GT-S6802"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("0PJA2") || Build.MODEL.equals("HTC One M9"))
                  {
                      if (storageVolumes.containsKey("/storage/ext_sd"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/ext_sd")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("HTC One_M8"))
                  {
                      if (storageVolumes.containsKey("/storage/ext_sd"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/ext_sd")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("Z812"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("MB525"))
                  {
                      // When nothing was detected, the map is replaced by a fresh fstab read.
                      // Those volumes have not been through the mount-table, internal-storage or
                      // size stages, so their online flags and sizes stay at their defaults.
                      if (storageVolumes != null && storageVolumes.isEmpty())
                      {
                          storageVolumes = this.readVoldFstabVolumes();
                      }
                  }
                  else if (Build.MODEL.equals("HTC Desire 620"))
                  {
                      if (storageVolumes.containsKey("/storage/ext_sd"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/ext_sd")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("D5803"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("E2303"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("Orange Nura"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("HUAWEI P7-L10") || Build.MODEL.equals("HUAWEI P7-L07") || Build.MODEL.equals("HUAWEI P7-L00"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("HTC One S"))
                  {
                      if (storageVolumes.containsKey("/mnt/sdcard"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/mnt/sdcard")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("GT-I9100T") || Build.MODEL.equals("GT-I9100P"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                  }
                  else if (Build.MODEL.equals("LG-D625"))
                  {
                      if (storageVolumes.containsKey("/storage/external_SD"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/external_SD")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.contains("Nexus") && Build.VERSION.SDK_INT >= 23)
                  {
                      // From API level 23, for models whose name contains this text, the primary
                      // external storage directory is added as an online, non-removable volume.
                      final String nexusDevStoragePath = Environment.getExternalStorageDirectory().getPath();
                      if (!TextUtils.isEmpty((CharSequence)nexusDevStoragePath))
                      {
                          final CelleStorageVolume nexusDevStorageVolume = new CelleStorageVolume();
                          nexusDevStorageVolume.setMountPoint(nexusDevStoragePath);
                          nexusDevStorageVolume.setRemovable(false);
                          nexusDevStorageVolume.setOnline(true);
                          // addVolume ignores the new volume if its path is already a key, leaving
                          // the existing entry's flags as they are. Sizes are then recomputed for
                          // every volume in the map, not only the added one.
                          storageVolumes = this.updateVolumeSizes(this.addVolume(storageVolumes, nexusDevStorageVolume));
                      }
                  }
                  else if (Build.MODEL.equals("N9132"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                          // Relies on updateVolumeSizes having already run. A card path that
                          // reports a total size of 0 is marked offline, although it was made
                          // removable just above.
                          if (((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).getTotalSize() == 0L)
                          {
                              ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setOnline(false);
                          }
                      }
                  }
                  else if (Build.MODEL.equals("Doro Liberto 820"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("Doro Liberto 820 Mini"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("SCL-L01"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("Orange Dive 30"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("D2403"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("HUAWEI GRA-CL00"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                      // The legacy emulated path is removed outright, so it never reaches the
                      // returned list.
                      if (storageVolumes.containsKey("/storage/emulated/legacy"))
                      {
                          storageVolumes.remove("/storage/emulated/legacy");
                      }
                  }
                  else if (Build.MODEL.equals("D6603"))
                  {
                      if (storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(true);
                      }
                  }
                  else if (Build.MODEL.equals("LIFE PLAY X"))
                  {
                      // Size-based choice again: with several volumes sdcard1 is made
                      // non-removable, and with exactly one, sdcard0 is.
                      if (storageVolumes.size() > 1 && storageVolumes.containsKey("/storage/sdcard1"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard1")).setRemovable(false);
                      }
                      else if (storageVolumes.size() == 1 && storageVolumes.containsKey("/storage/sdcard0"))
                      {
                          ((CelleStorageVolume)storageVolumes.get("/storage/sdcard0")).setRemovable(false);
                      }
                  }
                  // This may be a different map from the argument, because one branch replaces it
                  // with a fresh fstab read.
                  return storageVolumes;
              }

              /**
               * Entry point. It collects candidates, then runs the stages in a fixed order; each
               * stage reads flags or sizes written by the stages before it.
               */
              public ArrayList getStorageVolumes()
              {
                  Map storageVolumes = new HashMap();
                  // A failed fstab read returns null and is skipped, so the result can still hold
                  // the external storage directory alone.
                  final Map voldFstabVolumes = this.readVoldFstabVolumes();
                  if (voldFstabVolumes != null)
                  {
                      // The fstab volumes go in first, so for a shared path their description and
                      // removable flag win over the external storage entry added next.
                      storageVolumes = this.addAllVolumes(storageVolumes, voldFstabVolumes);
                  }
                  // The primary external storage directory is always a candidate, even when the
                  // fstab does not list it; it starts with only a mount point set.
                  final String devStoragePath = Environment.getExternalStorageDirectory().getPath();
                  if (!TextUtils.isEmpty((CharSequence)devStoragePath))
                  {
                      final CelleStorageVolume devStorageVolume = new CelleStorageVolume();
                      devStorageVolume.setMountPoint(devStoragePath);
                      storageVolumes = this.addVolume(storageVolumes, devStorageVolume);
                  }
                  // Must follow candidate collection; online flags and the vfat or fuse removable
                  // rules come only from this step.
                  storageVolumes = this.crossReferenceWithMountInfo(storageVolumes);
                  storageVolumes = (this.markInternalEqualsExternal(storageVolumes));
                  // Sizes must exist before applyDeviceQuirks, which marks a volume offline when
                  // its total size is 0.
                  storageVolumes = (this.updateVolumeSizes(storageVolumes));
                  // Runs after the mount-table step, so a model correction overrides the removable
                  // flag derived from the filesystem type.
                  storageVolumes = (this.applyDeviceQuirks(storageVolumes));
                  // Runs last so that volumes added by a model correction also receive a state.
                  storageVolumes = (this.refreshVolumeStates(storageVolumes));
                  // Values are copied into a new list. HashMap iteration order is unspecified, so
                  // callers should not rely on the order of volumes.
                  return new ArrayList(storageVolumes.values());
              }
}
