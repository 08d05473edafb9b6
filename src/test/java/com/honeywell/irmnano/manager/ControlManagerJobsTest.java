/*
 * Checks the control manager's jobs that move a device's program between the station project and
 * its controller, and the project jobs around them. The station is rebuilt before and stopped
 * after every test, so no controller or project contents carry over. Most tests add two linked Add
 * blocks to a program, run a job directly on the control manager, and then compare either the
 * controller's child count with the program's folders plus blocks, or the program's blocks and
 * links as strings. Actions invoked on the program start threads, so run waits for them and
 * returns the last user message. Jobs handed to the job service are followed by taking the newest
 * job of their type and polling until it ends or a time limit passes.
 */
package com.honeywell.irmnano.manager;

import static com.honeywell.irmnano.TestStation.controller;
import static com.honeywell.irmnano.TestStation.device;
import static com.honeywell.irmnano.TestStation.program;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.honeywell.irm.arithmetic.BAdd;
import com.honeywell.irm.physicalpoints.BUioTerminal;
import com.honeywell.devicemanager.bacnet.commission.BHonBacnetDeviceConfig;
import com.honeywell.irmnano.TestStation;
import com.honeywell.irmnano.commiss.BIrmConfig;
import com.honeywell.irmnano.composite.IRMVirtualRelationNodeData;
import com.honeywell.irmnano.exception.IrmProgramException;
import com.honeywell.irmnano.fbfactory.BNanoFunctionBlock;
import com.honeywell.irmnano.util.BFileGenerationArguments;
import com.honeywell.irmnano.util.LexiconUtil;
import com.honeywell.irmnano.util.BTeachToControllerArguments;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.baja.bacnet.BBacnetDeviceFolder;
import javax.baja.job.BJobService;
import javax.baja.job.BJobState;
import javax.baja.naming.SlotPath;
import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BLink;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Sys;
import javax.baja.util.BWsAnnotation;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The control manager's jobs between the program of a device and its controller
 * stand-in (teach, full teach, application file, learn, clear, reset), and the project jobs around
 * them (clone, snapshot, swap). Each starts from Irm1's program with two linked Add blocks.
 * The program actions that talk to the controller need a licensed brand, which the station has not
 * (see {@link #controllerActionsNeedALicensedBrand}), so those jobs are run on the control manager.
 */
class ControlManagerJobsTest
{
  @BeforeEach
  void start() { TestStation.build(); }

  @AfterEach
  void stop() { TestStation.stop(); }

  /**
   * The folder name contains a space, so it is escaped to slot-name form before the lookup.
   */
  static BComponent periodic(BIrmProgram p) { return (BComponent)p.get(SlotPath.escape("Periodic program")); }

  /** Invokes an action and waits (at most 30 s) for the threads it started; @return the last message shown to the user then, or "". */
  static String run(BComponent target, Action action, BValue arg) throws InterruptedException
  {
    // The message is cleared first, so a message left by an earlier action is not taken for this
    // one's; an empty result means nothing was shown.
    BIrmProgram.setLastMessage("");
    // Threads alive before the call are recorded so that only threads started by the action are
    // joined. Of those, only non-daemon threads carrying the default Thread-N name are awaited,
    // each for at most 30000 ms.
    Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
    target.invoke(action, arg, null);
    for (Thread t : Thread.getAllStackTraces().keySet())
    {
      if (!before.contains(t) && !t.isDaemon() && t.getName().startsWith("Thread-")) t.join(30000);
    }
    // A null message is returned as empty text so callers can compare with equals.
    String m = BIrmProgram.getLastMessage();
    return m == null ? "" : m;
  }

  /** Adds AddA and AddB to the periodic folder and links AddA.Out -> AddB.InA. */
  static void addTwoLinkedBlocks(BIrmProgram p)
  {
    BAdd a = new BAdd();
    BAdd b = new BAdd();
    periodic(p).add("AddA", a);
    periodic(p).add("AddB", b);
    // The link is stored on the target block b, from a's Out to b's InA, which blocks() lists as
    // AddB<-AddA.Out>InA.
    b.add(null, b.makeLink(a, a.getSlot("Out"), b.getSlot("InA"), null));
  }

  /** The blocks of a program, each as "name" or "name<-source.slot>target" per link into it. */
  static List<String> blocks(BIrmProgram p)
  {
    // Each link entry follows the name of the block that holds it, and blocks keep the order
    // getNanoFunctionBlocks gives, so equality with TWO_LINKED depends on that order.
    List<String> out = new ArrayList<>();
    for (BNanoFunctionBlock fb : p.getNanoFunctionBlocks())
    {
      out.add(fb.getName());
      for (BLink l : fb.getLinks()) out.add(fb.getName() + "<-" + l.getSourceComponent().getName() + "." + l.getSourceSlotName() + ">" + l.getTargetSlotName());
    }
    return out;
  }

  /**
   * What blocks() gives for a program built by addTwoLinkedBlocks.
   */
  static final List<String> TWO_LINKED = List.of("AddA", "AddB", "AddB<-AddA.Out>InA");

  /** Items the controller holds for the program: its folders and its blocks. */
  static int items(BIrmProgram p) { return p.getNanoControls(p).size() + p.getNanoFunctionBlocks().size(); }

  /**
   * The program is looked up again on each call, so a program replaced by learn or swap is found
   * afresh.
   */
  static BIrmControlManager cm(String device) { return program(device).getControlManager(); }

  @Test
  void teachPutsFoldersBlocksAndLinkIntoTheController() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    // A fresh station starts with an empty controller.
    assertEquals(0, controller("Irm1").getNano().countChildren());
    cm("Irm1").runTeachToController(new BTeachToControllerArguments(), null);
    // Teach must send one child per folder and per block, so the controller's count equals the
    // program's items.
    assertEquals(items(program("Irm1")), controller("Irm1").getNano().countChildren());
    assertFalse(cm("Irm1").isControllerEmpty());
    // The last-commissioned time is set by a successful teach; the offline test checks that it
    // stays null after a failed one.
    assertFalse(cm("Irm1").getLastCommissioned().isNull());
  }

  @Test
  void cloneToIrm2TeachAndLearnThereGivesIrm1sProgram() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    // The clone goes into Irm2's project; Irm1's blocks and link are copied as they are.
    program("Irm1").doCloneApplic(BString.make("Irm2"));
    assertEquals(TWO_LINKED, blocks(program("Irm2")));
    assertEquals(1, cm("Irm1").getNumberOfLinks());   // each program counts the link it holds
    assertEquals(1, cm("Irm2").getNumberOfLinks());
    // Irm2's controller now holds the cloned program, which learn reads back below.
    cm("Irm2").runTeachToController(new BTeachToControllerArguments(), null);

    // the project loses a block and its link; learn brings back what the controller holds
    periodic(program("Irm2")).remove("AddB");
    // Removing AddB also drops the link stored on it, leaving only AddA.
    assertEquals(List.of("AddA"), blocks(program("Irm2")));
    cm("Irm2").runLearnFromController(null);
    // Learn restores both blocks and the link from Irm2's controller, so the program equals Irm1's
    // again.
    assertEquals(blocks(program("Irm1")), blocks(program("Irm2")));
    assertEquals(0, controller("Irm1").getNano().countChildren());   // the clone went to the project only
  }

  @Test
  void learnBringsBackFoldersAndProjectDataFromClientData() throws Exception
  {
    BIrmProgram p = program("Irm1");
    addTwoLinkedBlocks(p);
    // A nested folder holding its own block checks that learn rebuilds folders, not only blocks.
    BIrmFolder zone = new BIrmFolder();
    periodic(p).add("Zone", zone);
    zone.add("AddC", new BAdd());
    // Author and description are taught with the program and then cleared in the project, so only
    // learn can bring them back.
    cm("Irm1").setAuthor("Ann");
    cm("Irm1").setDescription("Plant room");
    cm("Irm1").runTeachToController(new BTeachToControllerArguments(), null);

    cm("Irm1").setAuthor("");
    cm("Irm1").setDescription("");
    // Only the Zone folder and its block leave the project; the linked blocks stay.
    periodic(p).remove("Zone");
    cm("Irm1").runLearnFromController(null);
    assertEquals("Ann", cm("Irm1").getAuthor());
    assertEquals("Plant room", cm("Irm1").getDescription());
    BComponent learned = (BComponent)periodic(program("Irm1")).get("Zone");
    assertTrue(learned instanceof BIrmFolder);
    assertTrue(learned.get("AddC") instanceof BAdd);
  }

  @Test
  void teachKeepsTheFolderLinksOfABlockAfterALinkFromARemovedFolderSlot() throws Exception
  {
    BIrmFolder zone = new BIrmFolder();
    periodic(program("Irm1")).add("Zone", zone);
    BAdd c = new BAdd();
    zone.add("AddC", c);
    // y is added to the folder as a copy of InB's value, so the link from y into InB has a source
    // of the same type.
    zone.add("y", c.get("InB").newCopy(), Flags.COMPOSITE);
    // The two links are added in this order, so the link from the missing slot comes before the
    // valid one.
    c.add("link?", new BLink(zone.getHandleOrd(), "x", "InA", true), Flags.COMPOSITE);   // the folder slot x is gone
    c.add("link?", new BLink(zone.getHandleOrd(), "y", "InB", true), Flags.COMPOSITE);
    // Both links are activated before the virtual data is built, including the one whose source
    // slot does not exist.
    for (BLink l : c.getLinks()) l.activate();
    c.updateIRMFunctionBlockVirtualDataOnTeach();
    // Only the y-to-InB link must appear in the virtual relation data: the link from the missing
    // slot is left out without ending the scan of the links after it.
    assertEquals(List.of("InB"), c.getIrmFunctionBlockVirtualData().getVirtualRelationNodeDatas().stream().map(IRMVirtualRelationNodeData::getTargetSlotName).toList());
  }

  @Test
  void teachPutsTheApplicationNameAndVersionIntoTheController() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    BApplicationDetails details = cm("Irm1").getApplicationDetails();
    // The name contains a non-ASCII character, so the round trip through the controller must keep
    // the text intact.
    details.setApplicationName("B\u00fcro");
    details.getApplicationVersion().setMajorVersion(200);
    cm("Irm1").runTeachToController(new BTeachToControllerArguments(), null);

    // Name and major version are wiped in the project so that runGetEnvironment can only restore
    // them from the controller.
    details.setApplicationName("");
    details.getApplicationVersion().setMajorVersion(0);
    cm("Irm1").runGetEnvironment();
    assertEquals("B\u00fcro", details.getApplicationName());
    assertEquals(200, details.getApplicationVersion().getMajorVersion());
  }

  @Test
  void syncStateFollowsBlocksAddedTaughtAndLearned() throws Exception
  {
    IrmSyncStateMonitor monitor = device("Irm1").getIrmSyncStateMonitor();
    // Each check follows an updateSyncStatus call that recomputes the state from project and
    // controller.
    cm("Irm1").updateSyncStatus(false);
    assertEquals(NanoSyncState.EMPTY_BOTH, monitor.getProjectSyncState());
    addTwoLinkedBlocks(program("Irm1"));
    cm("Irm1").updateSyncStatus(false);
    // Blocks in the project and nothing in the controller give EMPTY_CTRLR.
    assertEquals(NanoSyncState.EMPTY_CTRLR, monitor.getProjectSyncState());

    cm("Irm1").runTeachToController(new BTeachToControllerArguments(), null);   // the monitor then stores the controller's CRC
    // Polls every 20 ms for up to 5000 ms until the monitor reports IN_SYNC, since its update can
    // come after teach returns.
    for (long until = System.currentTimeMillis() + 5000; monitor.getProjectSyncState() != NanoSyncState.IN_SYNC && System.currentTimeMillis() < until; ) Thread.sleep(20);
    cm("Irm1").updateSyncStatus(false);
    assertEquals(NanoSyncState.IN_SYNC, monitor.getProjectSyncState());
    periodic(program("Irm1")).get("AddA").asComponent().set("wsAnnotation", BWsAnnotation.make(7, 9));   // the user moves a block
    cm("Irm1").updateSyncStatus(false);
    // Moving a block changes only its annotation, yet that counts as a project change.
    assertEquals(NanoSyncState.PROJECT_MODIFIED, monitor.getProjectSyncState());
    // The project is emptied while the controller keeps what was taught, so the learn that follows
    // brings the state back to IN_SYNC.
    program("Irm1").createEmptyProject();
    cm("Irm1").updateSyncStatus(false);
    cm("Irm1").runLearnFromController(null);
    cm("Irm1").updateSyncStatus(false);
    assertEquals(NanoSyncState.IN_SYNC, monitor.getProjectSyncState());
  }

  @Test
  void modelChangeMigratesTheOnBoardIo() throws Exception
  {
    device("Irm1").ping();   // gives the control manager the model (its terminals)
    BUioTerminal temp = new BUioTerminal();
    ((BComponent)program("Irm1").get(SlotPath.escape("On board IO"))).add("Temp", temp);
    // The pin is set by the ordinal of its tag in the enum's own range, with the tag escaped as a
    // slot name.
    BEnumRange pins = ((BDynamicEnum)temp.get("pin")).getRange();
    temp.set("pin", BDynamicEnum.make(pins.tagToOrdinal(SlotPath.escape("UIO-3")), pins));

    BEnumRange models = ((BDynamicEnum)device("Irm1").getDeviceModelName()).getRange();
    // Changing the model name starts an operations monitor job; the newest job of that type is
    // taken as the one started here.
    device("Irm1").setDeviceModelName(BDynamicEnum.make(models.tagToOrdinal("RS0844MS24NM"), models));
    BIrmOperationsMonitorJob[] jobs = BJobService.getService().getChildren(BIrmOperationsMonitorJob.class);
    // Waits up to 5000 ms for that job to stop running before its state is read.
    for (long until = System.currentTimeMillis() + 5000; jobs[jobs.length - 1].isAlive() && System.currentTimeMillis() < until; ) Thread.sleep(20);
    assertEquals(BJobState.success, jobs[jobs.length - 1].getJobState());
    // After the job moves the on-board IO to the other model, the terminal still has pin UIO-3.
    assertEquals("UIO-3", ((BUioTerminal)program("Irm1").getControlManager().getOnBoardIOFunctionBlocks()[0]).getTerminalPin());
  }

  @Test
  void clearedControllerCannotBeLearned() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    cm("Irm1").runTeachToController(new BTeachToControllerArguments(), null);
    // Clearing removes every child from the controller and marks it empty.
    cm("Irm1").runClearController();
    assertEquals(0, controller("Irm1").getNano().countChildren());
    assertTrue(cm("Irm1").isControllerEmpty());

    // Learning from the empty controller throws with its own error instead of overwriting the
    // project.
    IrmProgramException e = assertThrows(IrmProgramException.class, () -> cm("Irm1").runLearnFromController(null));
    assertEquals(NanoError.CANT_UPDATE_FROM_EMPTY_CONTROLLER, e.getNanoError());
    assertEquals(TWO_LINKED, blocks(program("Irm1")));   // the project is kept
  }

  @Test
  void clearProjectLeavesTheStandardFoldersOnly() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    // The folder count before clearing is the baseline: clearing must remove the blocks but keep
    // every standard folder.
    int folders = program("Irm1").getNanoControls(program("Irm1")).size();
    program("Irm1").createEmptyProject();
    assertTrue(blocks(program("Irm1")).isEmpty());
    assertTrue(cm("Irm1").isProjectEmpty());
    assertEquals(folders, program("Irm1").getNanoControls(program("Irm1")).size());
  }

  @Test
  void emptyProjectIsNotTaught() throws Exception
  {
    IrmProgramException e = assertThrows(IrmProgramException.class,
        () -> cm("Irm1").runTeachToController(new BTeachToControllerArguments(), null));
    // The empty project is refused with its own error, and nothing reaches the controller.
    assertEquals(NanoError.CANT_TEACH_FROM_EMPTY_PROJECT, e.getNanoError());
    assertEquals(0, controller("Irm1").getNano().countChildren());
  }

  @Test
  void teachToAnOfflineDeviceFailsAndLeavesTheControllerEmpty() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    // Unbinding makes the controller unreachable for the teach that follows.
    controller("Irm1").unbind();
    try
    {
      assertThrows(Exception.class, () -> cm("Irm1").runTeachToController(new BTeachToControllerArguments(), null));
      assertTrue(cm("Irm1").getLastCommissioned().isNull());
    }
    finally
    {
      // Rebinding to the device's address in finally restores the controller even when an assert
      // fails, so the final check and the teardown find it bound.
      controller("Irm1").bind(device("Irm1").getAddress());
    }
    assertEquals(0, controller("Irm1").getNano().countChildren());
  }

  @Test
  void fullApplicationTeachDownloadsTheApplicationFile() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    // A new job object is passed to the full teach to carry its progress.
    BIrmOperationsMonitorJob job = new BIrmOperationsMonitorJob();
    cm("Irm1").runFullTeachToController(new BTeachToControllerArguments(), false, job, false, BCompressionTypeEnum.noCompression, false);
    assertEquals(items(program("Irm1")), controller("Irm1").getNano().countChildren());
    assertFalse(cm("Irm1").isControllerEmpty());
  }

  @Test
  void generatedApplicationFileIsWhatAControllerCanLoad() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    cm("Irm1").runGenerateApplicationFile(new BFileGenerationArguments());
    // The file is expected under the station home in irmApplicationFiles, named after the device
    // with the .app extension.
    File file = new File(new File(Sys.getStationHome(), "irmApplicationFiles"), "Irm1.app");
    assertTrue(file.isFile());
    assertEquals(0, controller("Irm2").getNano().countChildren());
    // Loading the file's bytes into Irm2's empty controller must succeed and give it as many
    // children as Irm1's program has items, so the file alone carries the whole application.
    assertTrue(controller("Irm2").getNano().receiveApplicationFile(Files.readAllBytes(file.toPath())));
    assertEquals(items(program("Irm1")), controller("Irm2").getNano().countChildren());
  }

  @Test
  void resetEmptiesTheControllerRestartKeepsItsApplication() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    cm("Irm1").runTeachToController(new BTeachToControllerArguments(), null);
    // A restart must not lose the taught application; the count is unchanged afterwards.
    device("Irm1").restartController();
    assertEquals(items(program("Irm1")), controller("Irm1").getNano().countChildren());
    cm("Irm1").runResetController();
    assertEquals(0, controller("Irm1").getNano().countChildren());
    assertTrue(cm("Irm1").isControllerEmpty());
  }

  @Test
  void snapshotIsRestoredAfterTheProgramChanged() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    // An empty message means the snapshot action showed nothing to the user, so it did not fail.
    assertEquals("", run(program("Irm1"), BIrmProgram.takeSnapshot, null));
    periodic(program("Irm1")).remove("AddB");
    assertEquals(List.of("AddA"), blocks(program("Irm1")));

    // The restore takes the device's snapshot files as its argument.
    assertEquals("", run(program("Irm1"), BIrmProgram.restoreSnapshot, device("Irm1").getSnapshotFiles()));
    assertEquals(TWO_LINKED, blocks(program("Irm1")));
  }

  /** Adds Irm3 and moves it into the device folder Floor1 under the network. */
  private static BIrmBacnetDevice irm3InFloor1()
  {
    BIrmBacnetDevice irm3 = TestStation.add("Irm3", "RL1644MS24NM");
    BBacnetDeviceFolder floor = new BBacnetDeviceFolder();
    TestStation.network().add("Floor1", floor);
    // The device leaves the network before it is added to the folder, because a component has only
    // one parent at a time.
    TestStation.network().remove("Irm3");
    floor.add("Irm3", irm3);
    return irm3;
  }

  /** A device moved into a folder under the network is known by its path from the network, and its snapshot is offered for restore. */
  @Test
  void snapshotOfADeviceInAFolderIsRestored() throws Exception
  {
    BIrmBacnetDevice irm3 = irm3InFloor1();
    // The identification is the path from the network, so the folder name is part of it.
    assertEquals("Floor1/Irm3", irm3.getIdentification());

    addTwoLinkedBlocks(irm3.getIrmProgram());
    assertEquals("", run(irm3.getIrmProgram(), BIrmProgram.takeSnapshot, null));
    periodic(irm3.getIrmProgram()).remove("AddB");
    assertEquals("", run(irm3.getIrmProgram(), BIrmProgram.restoreSnapshot, irm3.getSnapshotFiles()));
    assertEquals(TWO_LINKED, blocks(irm3.getIrmProgram()));
  }

  @Test
  void emptyProjectHasNoSnapshot() throws Exception
  {
    // With no blocks added, the snapshot action reports the empty-project error in its message
    // instead of throwing.
    String message = run(program("Irm1"), BIrmProgram.takeSnapshot, null);
    assertTrue(message.contains("CANT_SNAP_EMPTY_PROJECT"), message);
  }

  @Test
  void swapOutLeavesAProxySwapInBringsTheProgramBack() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    run(program("Irm1"), BIrmProgram.swap, null);
    // Swapping out leaves a proxy on the device in place of the program, and the device is flagged
    // as swapped out.
    BNanoProgramProxy proxy = device("Irm1").getChildren(BNanoProgramProxy.class)[0];
    assertNull(device("Irm1").getIrmProgram());
    assertTrue(device("Irm1").getIsSwappedOut());

    // Swap on the proxy puts the program back under the same device with its blocks and link.
    run(proxy, BNanoProgramProxy.swap, null);
    assertNotNull(program("Irm1"));
    assertEquals(TWO_LINKED, blocks(program("Irm1")));
  }

  /** A copy of a swapped-out device in a folder under the network takes the swapped-out program along. */
  @Test
  void copyOfASwappedOutDeviceInAFolderIsSwappedIn() throws Exception
  {
    BIrmBacnetDevice irm3 = irm3InFloor1();
    BBacnetDeviceFolder floor = (BBacnetDeviceFolder)irm3.getParent();
    addTwoLinkedBlocks(irm3.getIrmProgram());
    run(irm3.getIrmProgram(), BIrmProgram.swap, null);

    // The copy is made after the swap-out, so it carries the proxy. Added as Irm5 in the same
    // folder, swapping in on it must give it the original's two linked blocks.
    BIrmBacnetDevice copy = (BIrmBacnetDevice)irm3.newCopy();
    floor.add("Irm5", copy);
    run(copy.getChildren(BNanoProgramProxy.class)[0], BNanoProgramProxy.swap, null);
    assertNotNull(copy.getIrmProgram());
    assertEquals(TWO_LINKED, blocks(copy.getIrmProgram()));
  }

  @Test
  void swapAllSkipsADeviceWithAnEmptyProject() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));   // Irm2's project is empty: it cannot be swapped out
    // The configuration for the whole network swaps every device out in one job.
    BIrmConfig config = BIrmConfig.getInstance(BHonBacnetDeviceConfig.getInstance(TestStation.network()));
    config.swapOut();
    BIrmSwapOperationJob job = awaitLastSwapJob();
    assertEquals(BJobState.success, job.getJobState());
    // The job still succeeds; Irm2 is only logged with the empty-project error text and stays
    // swapped in.
    assertTrue(Arrays.stream(job.log().getItems()).anyMatch(i -> i.getMessage().equals(LexiconUtil.getDisplayText(NanoError.CANT_SNAP_EMPTY_PROJECT))));
    assertTrue(device("Irm1").getIsSwappedOut());
    assertFalse(device("Irm2").getIsSwappedOut());

    // Swap-in also runs as a job, so it is awaited before the checks.
    config.swapIn();
    awaitLastSwapJob();
    assertFalse(device("Irm1").getIsSwappedOut());
    assertEquals(TWO_LINKED, blocks(program("Irm1")));
  }

  static BIrmSwapOperationJob awaitLastSwapJob() throws InterruptedException
  {
    // The newest job is taken as the last child of its type. It is polled for up to 30000 ms and
    // returned even if it is still running, so callers check its state.
    BIrmSwapOperationJob[] jobs = BJobService.getService().getChildren(BIrmSwapOperationJob.class);
    BIrmSwapOperationJob job = jobs[jobs.length - 1];
    for (long until = System.currentTimeMillis() + 30000; job.isAlive() && System.currentTimeMillis() < until; ) Thread.sleep(20);
    return job;
  }

  @Test
  void controllerActionsNeedALicensedBrand() throws Exception
  {
    addTwoLinkedBlocks(program("Irm1"));
    // Invoked as an action on the program, the teach is refused for the missing license; the
    // message is the lexicon text, and the controller stays empty.
    String message = run(program("Irm1"), BIrmProgram.teachToController, new BTeachToControllerArguments());
    assertEquals(BIrmBacnetDevice.lex.getText(BIrmBacnetDevice.INVALID_LICENSE_MSG), message);
    assertEquals(0, controller("Irm1").getNano().countChildren());
  }
}
