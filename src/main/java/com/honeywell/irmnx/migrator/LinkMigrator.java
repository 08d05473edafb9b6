package com.honeywell.irmnx.migrator;

import com.honeywell.honeywellXL10NextGen.functionalBlocks.BHoneywellComponent;
import com.honeywell.honeywellXL10NextGen.logicContainers.BApplicationLogic;
import com.honeywell.honeywellXL10NextGen.logicContainers.BIMacro;
import com.honeywell.honeywellXL10NextGen.points.BInputPoint;
import com.honeywell.honeywellXL10NextGen.points.BOutputPoint;
import com.honeywell.irmnano.manager.BIrmBacnetDevice;
import com.honeywell.irmnano.manager.BIrmFolder;
import com.honeywell.irmnx.migrator.utils.MigrationReportTxtFile;
import com.honeywell.irmnx.migrator.utils.MigratorLogger;
import com.honeywell.irmnx.migrator.utils.MigratorUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.baja.bql.BqlQuery;
import javax.baja.collection.BITable;
import javax.baja.collection.TableCursor;
import javax.baja.driver.BDevice;
import javax.baja.naming.BOrd;
import javax.baja.naming.OrdTarget;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BLink;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Slot;

/**
 * 
 * Migrates the links from spyder program and run time points to migrated applications
 */
public class LinkMigrator
{
	/**
	 * IRM-NX migrator instance
	 */
	private IrmNxMigrator irmNxMigrator;

	/**
	 * Spyder device instance
	 */
	private BDevice srcDevice;

	/**
	 * iROC instance on which spyder application to to be migrated
	 */
	private BIrmBacnetDevice targetDevice;

	/**
	 * Periodic program folder in iROC
	 */
	private BIrmFolder periodicProgram;

	/**
	 * Migrated applications folder in iROC
	 */
	private BIrmFolder migratedApplicationFolder;

	/**
	 * Spyder control program
	 */
	private BApplicationLogic spyderProgram;

	/**
	 * mapping between spyder component:slot and iROC component:slot objects
	 */
	private HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity> compSlotMap;

	/**
	 * Migration proxy point report
	 */
	private MigrationReportTxtFile migrationReportTxtFile;

	/**
	 * Hash map of spyder network points and Display names
	 */
	private HashMap<BOrd, String> displayNamesMap;

	/**
	 * 
	 * <p> Creates an instance of Link migrator. </p>
	 *
	 * @param irmNxMigrator instance of IRM-NX migrator
	 * @param srcDevice instance of spyder device.
	 * @param targetDevice instance of iROC device.
	 */
	public LinkMigrator(IrmNxMigrator irmNxMigrator, BDevice srcDevice,
			BIrmBacnetDevice targetDevice)
	{
		this.irmNxMigrator = irmNxMigrator;
		this.srcDevice = srcDevice;
		this.targetDevice = targetDevice;
		// The device must have a "ControlProgram" slot of type BApplicationLogic, or the cast
		// fails.
		spyderProgram = (BApplicationLogic) srcDevice.get("ControlProgram");
		// The folder name contains a space, so it must be escaped to match the slot name.
		periodicProgram = (BIrmFolder) targetDevice.getIrmProgram()
				.get(SlotPath.escape("Periodic program"));
	}

	/**
	 * Internal method.  please don't call this API.
	 *   
	 * <p> Migrates the links from spyder program and run time points to migrated applications. </p>
	 * 
	 * @param ctx Context parameters.
	 * 
	 * @return always true.
	 */
	public boolean migrate(HashMap<String, Object> ctx)
	{
		// All three context entries must be present. A missing map leads to a NullPointerException
		// during link migration.
		compSlotMap = (HashMap<ComponentSlotMapEntity, ComponentSlotMapEntity>) ctx
				.get("componentSlotMigrationMap");
		migrationReportTxtFile = (MigrationReportTxtFile) ctx
				.get("MigrationReportTxtFile");
		displayNamesMap = (HashMap<BOrd, String>) ctx.get("displayNamesMap");

		// The migrated application folder is named after the target device and sits under the
		// periodic program folder.
		migratedApplicationFolder = (BIrmFolder) periodicProgram
				.get(targetDevice.getName());

		// create composite links for Spyder components included in an application
		// to be migrated from a Spyder device to an iROC (not just a point) that was originally connected to an external point.
		createCompositeLinks(spyderProgram);

		String bql = "select * from baja:Link";
		BITable<BObject> table = (BITable<BObject>) BqlQuery.make(bql)
				.resolve(OrdTarget.unmounted(spyderProgram)).get();
		TableCursor<BObject> cursor = table.cursor();
		while (cursor.next())
		{
			BLink link = (BLink) cursor.get();
			link.activate();

			// We are only interested in migrating the non existing composite links and not already
			if (isCompositedLink(link))
			{
				continue;
			}

			// get Source and target components of link
			BComponent trgCmp = link.getTargetComponent();
			BComponent srcComponent = link.getSourceComponent();
			Slot targetSlot = link.getTargetSlot();
			Slot srcSlot = link.getSourceSlot();

			if (isInputSlotInSpyder(targetSlot))
			{
				if (isInputSlotInSpyder(srcSlot) && !isCompositedLink(link))
				{
					// The source chain is walked only when the target is not a macro, or for a
					// link from a component to itself. If the walk finds nothing, the link's own
					// source is kept.
					if (!(trgCmp instanceof BIMacro)
							|| trgCmp.equals(srcComponent))
					{
						// if source slot is an input slot. keep going up
						Map<BComponent, Slot> srcCmpAndSlotMap = new HashMap<BComponent, Slot>();
						Map<BComponent, Slot> components = getSourceComponentOfLink(
								srcComponent, srcSlot, srcCmpAndSlotMap);
						// When the map holds several entries, the one iterated last is used.
						for (Map.Entry<BComponent, Slot> entry : components
								.entrySet())
						{
							srcComponent = entry.getKey();
							srcSlot = entry.getValue();
						}
					}
				}
			}

			ComponentSlotMapEntity[] spyEntities = getComponentSlotMapEntites(
					link, srcComponent, srcSlot);

			// spyEntities[0] is null when the source component or slot is missing, and such links
			// are dropped without logging.
			if (null != spyEntities[0] && null != spyEntities[1])

			{
				ComponentSlotMapEntity[] irmEntities = new ComponentSlotMapEntity[2];
				irmEntities[0] = compSlotMap.get(spyEntities[0]);
				irmEntities[1] = compSlotMap.get(spyEntities[1]);

				// A link with no mapping on either end is logged and skipped, and the loop goes on
				// with the next link.
				if (null == irmEntities[0])
				{
					MigratorLogger.getLogger().severe("Missing component slot map entry for - "
							+ spyEntities[0].toString());
					continue;
				}

				if (null == irmEntities[1])
				{
					MigratorLogger.getLogger().severe("Missing component slot map entry for - "
							+ spyEntities[1].toString());
					continue;
				}
				addMigratedLink(irmEntities);
			}
		}

		// Link failures are only logged, so the result is always true.
		return true;
	}

	/**
	 * 
	 *<p> For Spyder components included in applications to be migrated that were originally connected to the external points
	 *(macro III points with destination slot) 
	 *inside a folder, creates composite links between each component and all of the components they were originally 
	 *linked to (macro III points with slot). </p>
	 * 
	 * @param spyderApplicationFolder Source folder inside spyder program that need to be migrated.
	 */
	private void createCompositeLinks(BComponent spyderApplicationFolder)
	{
		// lets go through each component in the folder 
		BComponent[] children = spyderApplicationFolder.getChildComponents();
		for (int i = 0; i < children.length; i++)
		{
			BComponent child = children[i];

			if (child instanceof BIMacro)
			{
				// Nested macros are handled first, so the compSlotMap entries they register exist
				// before this folder's own links and outgoing links are looked up.
				createCompositeLinks(child);
			}

			BLink[] links = child.getLinks();

			for (int li = 0; li < links.length; li++)
			{
				BLink link = links[li];
				link.activate();
				try
				{
					BComponent sourceInAppToBeMigrated = link
							.getSourceComponent();
					link.getTargetComponent();
					link.getTargetSlot();

					// Only links fed from a slot on this folder itself are turned into composite
					// links here. Links between ordinary components are left to the BQL pass in
					// migrate.
					if (sourceInAppToBeMigrated.equals(spyderApplicationFolder))
					{
						// in / out slot associated with app to be migrated
						Slot sourceSlotInAppToBeMigrated = link
								.getSourceSlot();

						Slot targetSlotInAppToBeMigrated = link
								.getTargetSlot();

						// Input-to-input links are skipped unless they are already composite.
						// Those are resolved later by walking up the source chain in migrate.
						if (!isInputSlotInSpyder(targetSlotInAppToBeMigrated)
								|| !isInputSlotInSpyder(
										sourceSlotInAppToBeMigrated)
								|| isCompositedLink(link))
						{
							// need to migrate this link
							// we need to find the location of the component within the migrated application's 
							BComponent sourceComponentInMigratedApp = locateComponentInTarget(
									sourceInAppToBeMigrated);

							// location of target component in the migrated application's
							BComponent targetComponentInMigratedApp = locateComponentInTarget(
									child);

							// look for entries in the componentSlotMap
							ComponentSlotMapEntity[] spyEntities = getComponentSlotMapEntites(
									link, sourceInAppToBeMigrated,
									sourceSlotInAppToBeMigrated);

							if (null != spyEntities[0]
									&& null != spyEntities[1])
							{
								ComponentSlotMapEntity[] irmEntities = new ComponentSlotMapEntity[2];
								irmEntities[0] = compSlotMap
										.get(spyEntities[0]);
								irmEntities[1] = compSlotMap
										.get(spyEntities[1]);
								// in / out slot associated with app to be migrated
								Slot trgSlot = targetComponentInMigratedApp
										.getSlot(irmEntities[1].getSlotName());

								Slot slotInMigratedApp = addCompositeSlot(
										sourceComponentInMigratedApp,
										targetComponentInMigratedApp, trgSlot,
										sourceSlotInAppToBeMigrated.getName(),
										false);

								String pwd = spyderApplicationFolder
										.getSlotPath().toString();
								// Strips the program path and the folder's own name, leaving its
								// parent path. For example, program "/A/ControlProgram" and folder
								// "/A/ControlProgram/App1/Sub" give "/App1". A folder directly
								// under the program gives "".
								pwd = pwd
										.substring(spyderProgram.getSlotPath()
												.toString().length());
								pwd = pwd.substring(0,
										pwd.lastIndexOf("/"
												+ spyderApplicationFolder
														.getName()));

								// add an entry in comp slot map that this slot will be added
								compSlotMap.put(
										ComponentSlotMapEntity.makeOutSlotEntity(
												pwd,
												sourceInAppToBeMigrated.getName(),
												slotInMigratedApp.getName()),
										ComponentSlotMapEntity.makeOutSlotEntity(
												pwd,
												sourceComponentInMigratedApp
														.getName(),
												slotInMigratedApp.getName()));

								compSlotMap.put(
										ComponentSlotMapEntity.makeInSlotEntity(
												pwd,
												sourceInAppToBeMigrated.getName(),
												slotInMigratedApp.getName()),
										ComponentSlotMapEntity.makeInSlotEntity(
												pwd,
												sourceComponentInMigratedApp
														.getName(),
												slotInMigratedApp.getName()));

								MigratorUtil.makeLink(
										sourceComponentInMigratedApp,
										slotInMigratedApp,
										targetComponentInMigratedApp, trgSlot,
										true);
							}
						}
					}
				} catch (Exception e)
				{
					MigratorLogger.getLogger().log(Level.SEVERE,
							e.getMessage(), e);
				}
			}
		}

		// now lets check the outgoing links of the folder
		createCompositeOutgoingLinks(spyderApplicationFolder);
	}

	/**
	 * Internal method.  please don't call this API.
	 * 
	 * @param sourceInAppToBeMigrated Source component.
	 * @param sourceSlotInAppToBeMigrated Source slot in source component.
	 * @param srcCmpAndSlotMap Source Component and slot map
	 * @return Updated source component and slot map
	 */
	private Map<BComponent, Slot> getSourceComponentOfLink(
			BComponent sourceInAppToBeMigrated,
			Slot sourceSlotInAppToBeMigrated,
			Map<BComponent, Slot> srcCmpAndSlotMap)
	{

		// getLinks(slot) returns the links feeding this slot. Only the first is followed, and the
		// recursion ends at a slot with no incoming links.
		BLink[] links = sourceInAppToBeMigrated
				.getLinks(sourceSlotInAppToBeMigrated);
		if (links.length == 0)
		{
			return srcCmpAndSlotMap;
		}
		BLink firstLink = links[0];

		BComponent srcCmp = firstLink.getSourceComponent();
		Slot srcSlot = firstLink.getSourceSlot();	
		// Macros are passed through recursively. Only BHoneywellComponent sources are recorded, so
		// a chain ending elsewhere leaves the map as it was.
		if (srcCmp instanceof BIMacro) {
			getSourceComponentOfLink(srcCmp, firstLink.getSourceSlot(), srcCmpAndSlotMap);
		} 
		if (srcCmp instanceof BHoneywellComponent) {
			srcCmpAndSlotMap.put(srcCmp, srcSlot);
		}
		return srcCmpAndSlotMap;
	}

	/**
	 * 
	 * <p> Check the given slot is an input slot. </p>
	 * 
	 * @param sourceSlotInAppToBeMigrated Source slot of the link.
	 * @return true, if slot is an input slot. Otherwise, return false/
	 */
	private boolean isInputSlotInSpyder(Slot sourceSlotInAppToBeMigrated)
	{
		BFacets facets = sourceSlotInAppToBeMigrated.getFacets();
		// A slot without a PropType facet counts as not an input. A non-numeric value makes
		// parseInt throw NumberFormatException.
		String strPropType = facets.gets("PropType", null);
		if (strPropType != null)
		{
			int nPropType = Integer.parseInt(strPropType);
			// property types 5, 4, 6 and -1 are not input slots
			return nPropType != 5
					&& nPropType != 4
					&& nPropType != 6
					&& nPropType != -1;
		}

		return false;
	}

	/**
	 * 
	 * <p> Check given link is a composite link. </p>
	 *
	 * @param link link instance.
	 * @return true, if link is a composite link.
	 */
	public boolean isCompositedLink(BLink link)
	{
		BComponent targetComponent = link.getTargetComponent();
		Slot slot = targetComponent.getSlot(link.getName());
		// 0x1000 is the same composite bit that addCompositeSlot sets. It is read from the slot
		// named after the link itself, so this tests the link, not the slot it feeds.
		if ((targetComponent.getFlags(slot) & 0x1000) == 0x1000)

		{
			return true;
		}
		return false;
	}

	/**
	 * 
	 * <p> Creates composite slots and links on the migrated component for the links
	 * of the given spyder component whose source lies inside that component. </p>
	 * 
	 * @param sourceComponent source component in spyder program that need to be migrated.
	 */
	private void createCompositeOutgoingLinks(BComponent sourceComponent)
	{
		// now lets go through each port in the folder for outgoing links as well
		BLink[] appLinks = sourceComponent.getLinks();
		for (int li = 0; li < appLinks.length; li++)
		{
			BLink link = appLinks[li];
			link.activate();
			try
			{
				BComponent sourceInAppToBeMigrated = link
						.getSourceComponent();
				// Sources anywhere beneath the folder qualify, not just direct children.
				if (sourceInAppToBeMigrated.getParent()
						.equals(sourceComponent)
						|| isChildOfSameFolder(sourceInAppToBeMigrated,
								sourceComponent))
				{

					// in / out slot associated with source component
					Slot sourceSlotInAppToBeMigrated = link.getSourceSlot();
					Slot targetSlotInAppToBeMigrated = link.getTargetSlot();

					if (!isInputSlotInSpyder(targetSlotInAppToBeMigrated)
							|| !isInputSlotInSpyder(
									sourceSlotInAppToBeMigrated)
							|| isCompositedLink(link))
					{
						// need to migrate this link
						// we need to find the location of the component within the migrated application's 
						BComponent sourceComponentInMigratedApp = locateComponentInTarget(
								sourceInAppToBeMigrated);

						// location of target component in the migrated application's
						// note the target is nothing but the application itself
						BComponent targetComponentInMigratedApp = locateComponentInTarget(
								sourceComponent);

						// look for entries in the componentSlotMap
						ComponentSlotMapEntity[] spyEntities = getComponentSlotMapEntites(
								link, sourceInAppToBeMigrated,
								sourceSlotInAppToBeMigrated);

						if (null != spyEntities[0] && null != spyEntities[1])
						{
							ComponentSlotMapEntity[] irmEntities = new ComponentSlotMapEntity[2];
							irmEntities[0] = compSlotMap.get(spyEntities[0]);
							irmEntities[1] = compSlotMap.get(spyEntities[1]);
							// in / out slot associated with app to be migrated
							Slot srcSlot = sourceComponentInMigratedApp
									.getSlot(irmEntities[0].getSlotName());

							// Here the folder receives the new slot as an out slot, which makes it
							// read-only, fed from the inner component's slot.
							Slot targetSlotInMigratedApp = addCompositeSlot(
									targetComponentInMigratedApp,
									sourceComponentInMigratedApp, srcSlot,
									targetSlotInAppToBeMigrated.getName(),
									true);

							String pwd = sourceComponent.getSlotPath()
									.toString();
							pwd = pwd.substring(spyderProgram.getSlotPath()
									.toString().length());
							pwd = pwd.substring(0, pwd.lastIndexOf(
									"/" + sourceComponent.getName()));

							// add an entry in comp slot map that this slot will be added
							compSlotMap.put(
									ComponentSlotMapEntity.makeInSlotEntity(
											pwd, sourceComponent.getName(),
											targetSlotInMigratedApp.getName()),
									ComponentSlotMapEntity.makeInSlotEntity(
											pwd,
											targetComponentInMigratedApp
													.getName(),
											targetSlotInMigratedApp
													.getName()));

							compSlotMap.put(
									ComponentSlotMapEntity.makeOutSlotEntity(
											pwd, sourceComponent.getName(),
											targetSlotInMigratedApp.getName()),
									ComponentSlotMapEntity.makeOutSlotEntity(
											pwd,
											targetComponentInMigratedApp
													.getName(),
											targetSlotInMigratedApp
													.getName()));

							MigratorUtil.makeLink(sourceComponentInMigratedApp,
									srcSlot,
									targetComponentInMigratedApp,
									targetSlotInMigratedApp, true);
						}
					}
				}
			} catch (Exception e)
			{
				MigratorLogger.getLogger().log(Level.SEVERE,
						e.getMessage(), e);
			}
		}
	}

	/**
	 * 
	 * <p> Check whether the passed parent is an ancestor of the passed component. </p>
	 *
	 * @param sourceInAppToBeMigrated Matching component
	 * @param parent Comparing folder
	 * @return Return true, if parent is an ancestor of the component.
	 */
	private boolean isChildOfSameFolder(BComponent sourceInAppToBeMigrated,
			BComponent parent)
	{
		BComponent parentComponent = (BComponent) sourceInAppToBeMigrated
				.getParent();

		// A null parent means the root was reached without meeting the folder.
		if (parentComponent == null)
			return false;

		if (parentComponent.equals(parent))
		{
			return true;
		} else
		{
			return isChildOfSameFolder(parentComponent, parent);
		}
	}

	/**
	 * 
	 * <p> Add composite slot based on the parameter, unless a slot with the passed
	 * name already exists on the composite component. </p>
	 *
	 * @param composite Composite component.
	 * @param child Child component
	 * @param srcSlot Source slot of the child component
	 * @param slotName Slot name of composite component
	 * @param isOut Out slot or not
	 * @return Composite slot.
	 */
	private Slot addCompositeSlot(BComponent composite, BComponent child,
			Slot srcSlot, String slotName, boolean isOut)
	{
		BFacets facets = srcSlot.getFacets();
		if (facets == null)
			facets = BFacets.NULL;

		// The composite slot gets a copy of the child's current value, so it is not shared with
		// the child.
		BValue compSlot = child.get(srcSlot.asProperty()).newCopy();
		// read-only for out slots, composite flag set, transient flag cleared
		int flags = isOut ? 1 : 0;
		flags |= child.getFlags(srcSlot);
		flags |= 0x1000;
		flags &= ~2;
		// An existing slot is reused as it is, and its flags and value are not updated. This keeps
		// repeated links to the same name from adding duplicate slots.
		Slot existingSlot = composite.getSlot(slotName);
		if (existingSlot == null)
		{
			composite.add(slotName, compSlot, flags, facets,
					null);
		}
		
		return composite.getSlot(slotName);
	}

	/**
	 * 
	 * <p> Locate component in target iroc device. </p>
	 *
	 * @param spyderComponent Spyder component instance.
	 * @return iROC component instance.
	 */
	private BComponent locateComponentInTarget(BComponent spyderComponent)
	{
		String pwd = spyderComponent.getSlotPath().toString();
		pwd = pwd.substring(spyderProgram.getSlotPath().toString().length());
		pwd = pwd.substring(0,
				pwd.lastIndexOf("/" + spyderComponent.getName()));
		String componentName = spyderComponent.getName();
		// Network points are renamed on migration, so their target name comes from
		// displayNamesMap, keyed by slot-path ord. A missing entry gives a null name.
		if (isSpyderNetworkPoint(spyderComponent))
		{
			componentName = displayNamesMap
					.get(spyderComponent.getSlotPathOrd());
		}

		String irmComponentSlotPath = null;

		String srcCmpOrd = migratedApplicationFolder.getSlotPath().toString();
		// An empty pwd means the component sits directly under the program. For example, the
		// folder "/P/Dev" and component "X" give "/P/Dev/X".
		if (!pwd.isEmpty())
		{
			irmComponentSlotPath = srcCmpOrd + pwd + "/" + componentName;
		} else
		{
			irmComponentSlotPath = srcCmpOrd + "/" + componentName;
		}

		BOrd newOrd = BOrd.make(irmComponentSlotPath);
		try
		{
			// A failed resolve is logged and null is returned. Callers must handle null.
			return (BComponent) newOrd.resolve(migratedApplicationFolder.getComponentSpace()).get();
		} catch (Exception e)
		{
			MigratorLogger.getLogger().log(Level.SEVERE, e.getMessage(), e);
		}

		return null;
	}

	/**
	 * 
	 * <p> Check details that component Type and Point Type. </p>
	 *
	 * @param spyderComponent Spyder component instance.
	 * @return true, if component is a spyder's network point.
	 */
	private boolean isSpyderNetworkPoint(BComponent spyderComponent)
	{
		if (spyderComponent instanceof BInputPoint)
		{
			BInputPoint pt = (BInputPoint) spyderComponent;
			return pt.getPointType().getOrdinal() == 1;
		}
		if (spyderComponent instanceof BOutputPoint)
		{
			BOutputPoint pt = (BOutputPoint) spyderComponent;
			return pt.getPointType().getOrdinal() == 51;
		}
		return false;
	}

	/**
	 * 
	 * <p> Internal method.  please don't call this API. </p>
	 * 
	 * @param irmEntities iROC composite slot map entry.
	 */
	private void addMigratedLink(ComponentSlotMapEntity[] irmEntities)
	{
		String srcCmpOrd = migratedApplicationFolder.getSlotPath().toString();
		// A folder path of "/" means the component sits directly under the migrated application
		// folder.
		if ("/".equals(irmEntities[0].getFolderPath()))
		{
			srcCmpOrd = srcCmpOrd + "/" + irmEntities[0].getComponentName();
		} else
		{
			srcCmpOrd = srcCmpOrd + irmEntities[0].getFolderPath() + "/"
					+ irmEntities[0].getComponentName();
		}

		String trgCmpOrd = migratedApplicationFolder.getSlotPath().toString();
		if ("/".equals(irmEntities[1].getFolderPath()))
		{
			trgCmpOrd = trgCmpOrd + "/" + irmEntities[1].getComponentName();
		} else
		{
			trgCmpOrd = trgCmpOrd + irmEntities[1].getFolderPath() + "/"
					+ irmEntities[1].getComponentName();
		}

		// now lets resolve those and make the links on the target
		BComponent srcCmp = null;
		try
		{
			// If the source does not resolve, srcCmp stays null.
			srcCmp = (BComponent) BOrd.make(srcCmpOrd).resolve(migratedApplicationFolder).get();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		// Unlike the source, a failure to resolve the target propagates out of migrate.
		BComponent trgCmp = (BComponent) BOrd.make(trgCmpOrd).resolve(migratedApplicationFolder).get();
		Slot srcSlot = srcCmp.getSlot(irmEntities[0].getSlotName());
		Slot trgSlot = trgCmp.getSlot(irmEntities[1].getSlotName());

		// Only the first link on the target slot is checked. If it already comes from srcCmp and
		// is composite, it was made by createCompositeLinks, and adding another would duplicate
		// it.
		BLink[] l = trgCmp.getLinks(trgSlot);
		boolean isAlreadyComposited = false;
		if (l.length > 0)
		{
			if ((l[0].getSourceComponent() == srcCmp)
					&& (Flags.isComposite(trgCmp,
							trgCmp.getSlot(l[0].getName()))))
			{
				isAlreadyComposited = true;
			}
		}

		if (!isAlreadyComposited)
		{
			BLink link = trgCmp.makeLink(srcCmp, srcSlot, trgSlot, null);
			// A null name lets the framework generate a unique link slot name.
			trgCmp.add(null, link);
		}
	}

	/**
	 * 
	 * <p> Create source and target component slot map. </p>
	 *
	 * @param link link instance of link.
	 * @param srcCmp Source component instance 
	 * @param srcSlot Source slot instance in source component.
	 * @return Source and target component slot array
	 */
	
	private ComponentSlotMapEntity[] getComponentSlotMapEntites(BLink link,
			BComponent srcCmp, Slot srcSlot)
	{
		ComponentSlotMapEntity[] entities = new ComponentSlotMapEntity[2];
		String compName = null;
		String slotName = null;
		String pwd = null;
		// When the source is missing, entities[0] stays null. entities[1] is always filled.
		if (null != srcCmp && null != srcSlot)
		{
			compName = srcCmp.getName();
			slotName = srcSlot.getName();

			pwd = srcCmp.getSlotPath().toString();
			pwd = pwd.substring(spyderProgram.getSlotPath().toString().length());
			pwd = pwd.substring(0, pwd.lastIndexOf("/" + compName));
			// The source is keyed as an out-slot entity and the target as an in-slot entity, which
			// matches the keys put into compSlotMap.
			entities[0] = ComponentSlotMapEntity.makeOutSlotEntity(pwd,
					compName, slotName);
		}

		compName = link.getTargetComponent().getName();
		slotName = link.getTargetSlotName();

		pwd = link.getTargetComponent().getSlotPath().toString();
		pwd = pwd.substring(spyderProgram.getSlotPath().toString().length());
		pwd = pwd.substring(0, pwd.lastIndexOf("/" + compName));
		entities[1] = ComponentSlotMapEntity.makeInSlotEntity(pwd, compName,
				slotName);
		return entities;
	}
}
