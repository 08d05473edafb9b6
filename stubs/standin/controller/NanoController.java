// Stand-in for the controller device's nano protocol side (the real device is not available here): keeps what it is sent and answers from that.
package standin.controller;

import com.honeywell.irmnano.protocol.NanoBitfield;
import com.honeywell.irmnano.protocol.NanoBitfieldConverter;
import com.honeywell.irmnano.protocol.NanoCmd;
import com.honeywell.irmnano.protocol.NanoCmdIds;
import com.honeywell.irmnano.protocol.NanoCmdOptions;
import com.honeywell.irmnano.protocol.NanoCtrlCords;
import com.honeywell.irmnano.protocol.NanoCtrlSlotArray;
import com.honeywell.irmnano.protocol.NanoCtrlType;
import com.honeywell.irmnano.protocol.NanoDetailOptions;
import com.honeywell.irmnano.protocol.NanoEnvironmentVariables;
import com.honeywell.irmnano.protocol.NanoInputArray;
import com.honeywell.irmnano.protocol.NanoInputReference;
import com.honeywell.irmnano.protocol.NanoOrd;
import com.honeywell.irmnano.protocol.NanoOutSaveField;
import com.honeywell.irmnano.protocol.NanoResponseCodes;
import com.honeywell.irmnano.protocol.NanoString;
import com.honeywell.irmnano.util.DeviceModelEnum;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;

import javax.baja.nre.util.ByteBuffer;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;

/**
 * A controller as the tool sees it: a tree of child objects (folders and blocks with their
 * details, links and overrides), environment variables, files, local interface settings, IP
 * settings, its password and the result of the last application file. Nano requests are decoded
 * with the project's protocol classes and answered in the layouts those classes decode. Nothing
 * runs: values are the overrides it was sent, outputs have no values.
 * <p>
 * Layout notes (this stand-in's own choices where the project does not tell): a child's insert
 * position is the index given as "insert after"; breadcrumb 0 asks for the next free one; the
 * control and UI CRCs are CRC-32 of the child's control resp. UI details and of its children's
 * CRCs; GET_VALUES answers inputs with their overrides and outputs with no values.
 */
public class NanoController
{
  /** A child object (or the root program) of the controller. */
  static final class Node
  {
    final int bc;
    final int typeId;
    final int family;
    final Map<NanoDetailOptions, byte[]> details = new EnumMap<>(NanoDetailOptions.class);
    final List<Node> children = new ArrayList<>();
    final TreeMap<Integer, byte[]> overrides = new TreeMap<>();

    Node(int bc, int typeId, int family)
    {
      this.bc = bc;
      this.typeId = typeId;
      this.family = family;
    }

    Node child(int childBc)
    {
      for (Node n : children)
      {
        if (n.bc == childBc)
        {
          return n;
        }
      }
      return null;
    }
  }

  /** A refused request: answered with the response code only. */
  static final class Refusal extends Exception
  {
    final NanoResponseCodes code;

    Refusal(NanoResponseCodes code, String why)
    {
      super(why);
      this.code = code;
    }
  }

  static final class StoredFile
  {
    String name;
    byte[] data;
    boolean readOnly;

    StoredFile(String name, byte[] data, boolean readOnly)
    {
      this.name = name;
      this.data = data;
      this.readOnly = readOnly;
    }
  }

  private static final int PAGE_SIZE = 32;
  private static final int EOF = 1 << 15;
  private static final int ACCESS_DENIED = 1 << 14;
  private static final int FILE_NOT_FOUND = 1 << 13;

  private final String modelName;
  private final String serialNumber;
  private final int familyId;
  private final int componentsVersion;

  private Node root;
  private final Map<String, String> environment = new TreeMap<>();
  private final Map<Integer, StoredFile> files = new TreeMap<>();
  private final Map<Integer, byte[]> localInterfaces = new TreeMap<>();
  private byte[] ipPort;
  private boolean logging;
  private byte[] password = new byte[0];
  private byte[] loopStatistics;
  private byte[] applicationFileStatus;

  /**
   * @param familyId the function block family of the controller (GET_INFO, and the family of
   *        every child it creates)
   * @param componentsVersion the version of its function block library (GET_INFO)
   */
  public NanoController(String modelName, String serialNumber, int familyId, int componentsVersion)
  {
    this.modelName = modelName;
    this.serialNumber = serialNumber;
    this.familyId = familyId;
    this.componentsVersion = componentsVersion;
    this.root = new Node(0, NanoCtrlType.TYPE_ID_FOLDER, familyId);
  }

  /** Number of children under the root, all levels. */
  public synchronized int countChildren()
  {
    return count(root) - 1;
  }

  /**
   * The device configuration data the controller shows on its device object (proprietary property
   * 1040): root control CRC, UI CRC and child count (bit 15 = it has children of its own), the same
   * three for each of the root's first four children (the program's folders), then two database
   * revisions and the IO-changed flag, which this stand-in does not keep (0).
   */
  public synchronized long[] getDeviceConfigData()
  {
    long[] data = new long[18];
    for (int i = 0; i < 5; i++)
    {
      Node n = i == 0 ? root : i <= root.children.size() ? root.children.get(i - 1) : null;
      if (n != null)
      {
        data[3 * i] = crc(n, true) & 0xFFFFFFFFL;
        data[3 * i + 1] = crc(n, false) & 0xFFFFFFFFL;
        data[3 * i + 2] = n.children.size() | (n.children.isEmpty() ? 0 : 0x8000);
      }
    }
    return data;
  }

  private static int count(Node n)
  {
    int c = 1;
    for (Node child : n.children)
    {
      c += count(child);
    }
    return c;
  }

  public synchronized Map<String, String> getEnvironment()
  {
    return new TreeMap<>(environment);
  }

  /** The settings last sent for a local interface type (empty if none). */
  public synchronized byte[] getLocalInterface(int interfaceType)
  {
    return localInterfaces.getOrDefault(interfaceType, new byte[0]).clone();
  }

  public synchronized byte[] getPassword()
  {
    return password.clone();
  }

  /** Puts a file the controller holds (e.g. one it produces itself, such as a log). */
  public synchronized void putFile(int fileId, String name, byte[] data, boolean readOnly)
  {
    files.put(fileId, new StoredFile(name, data.clone(), readOnly));
  }

  public synchronized byte[] getFile(int fileId)
  {
    StoredFile f = files.get(fileId);
    return f == null ? null : f.data.clone();
  }

  // ================================================================ nano protocol

  /**
   * Answers one nano request (as NanoCmd.encode writes it) with the response NanoCmd.make decodes.
   */
  public synchronized byte[] handleNano(byte[] request)
  {
    ByteBuffer out = new ByteBuffer();
    out.setBigEndian(false);
    NanoCmdIds id = NanoCmd.peekCommandId(request);
    try
    {
      if (request.length < 4 || (request[1] & 0x80) != 0)
      {
        throw new Refusal(NanoResponseCodes.DDC_ERROR, "not a request");
      }
      ByteBuffer in = new ByteBuffer(request);
      in.setBigEndian(false);
      in.seek(4);
      header(out, request, NanoResponseCodes.DDC_OK);
      answer(id, in, out);
      trace(id, NanoResponseCodes.DDC_OK);
      return out.toByteArray();
    }
    catch (Refusal r)
    {
      trace(id, r.code);
      return refusal(request, r.code);
    }
    catch (IOException | RuntimeException e)
    {
      trace(id, NanoResponseCodes.DDC_ERROR);
      return refusal(request, NanoResponseCodes.DDC_ERROR);
    }
  }

  /** While logging with the control engine trace on, each nano command adds a line to the log file. */
  private void trace(NanoCmdIds id, NanoResponseCodes code)
  {
    StoredFile log = files.get(DIAGNOSTIC_LOG_FILE);
    StoredFile config = files.get(DIAGNOSTIC_CONFIG_FILE);
    if (logging && log != null && config != null && config.data.length > 4 && (config.data[4] & 1) != 0)
    {
      byte[] line = (id + " " + code + "\n").getBytes(StandardCharsets.UTF_8);
      log.data = Arrays.copyOf(log.data, log.data.length + line.length);
      System.arraycopy(line, 0, log.data, log.data.length - line.length, line.length);
    }
  }

  private static void header(ByteBuffer out, byte[] request, NanoResponseCodes code)
  {
    out.writeByte(request.length > 0 ? request[0] : 0);
    out.writeByte((request.length > 1 ? request[1] : 0) | 0x80);
    out.writeByte(request.length > 2 ? request[2] : 0);
    // NanoCmd.decode reads the code as a signed byte and negates it
    out.writeByte(-code.ordinal());
  }

  private static byte[] refusal(byte[] request, NanoResponseCodes code)
  {
    ByteBuffer out = new ByteBuffer();
    out.setBigEndian(false);
    header(out, request, code);
    return out.toByteArray();
  }

  private void answer(NanoCmdIds id, ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    switch (id)
    {
      case ECHO: out.write(rest(in)); break;
      case GET_INFO: out.writeShort(familyId); out.writeInt(componentsVersion); break;
      case GET_ENVIRONMENT: env(environment).encode(out); break;
      case SET_ENVIRONMENT: setEnvironment(in, out); break;
      case GET_CHILDREN: getChildren(in, out); break;
      case GET_CHILDREN_DETAILS: getChildrenDetails(in, out); break;
      case GET_CHILDREN_OVERRIDES: getOverrides(in, out); break;
      case GET_VALUES: getValues(in, out); break;
      case CREATE_CHILD: createChild(in, out); break;
      case CREATE_CHILDREN: createChildren(in, out); break;
      case SET_PROPERTIES: setProperties(in, out); break;
      case SET_PREDECESSOR: setPredecessor(in, out); break;
      case DELETE_CHILD: deleteChild(in, out); break;
      case FLUSH_PARENT: flush(in, out); break;
      case SET_LINK: setLink(in, out); break;
      case SET_OVERRIDES: setOverrides(in, out); break;
      case SET_CONTROLLER_PASSWORD: password = rest(in); break;
      case SET_START_STOP_DDC_CTRL_LOOP: startStop(in, out); break;
      case READ_FILE_DIRECTORY: readDirectory(out); break;
      case READ_FILE: readFile(in, out); break;
      case WRITE_FILE: writeFile(in, out); break;
      case GET_LOCAL_INTERFACE_INFO: getLocalInterface(in, out); break;
      case SET_LOCAL_INTERFACE_INFO: setLocalInterface(in, out); break;
      case GET_IP_CONFIGURATION: getIpConfiguration(in, out); break;
      case GET_APPLICATION_FILE_DOWNLOAD_STATUS: applicationFileStatus(out); break;
      default: throw new Refusal(NanoResponseCodes.DDC_ERR_DDC_CALL_NOT_FOUND, "unknown command " + id);
    }
    if (in.getPosition() != in.getLength())
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_INVALID_OBJECT, id + ": bytes left over");
    }
  }

  private static byte[] rest(ByteBuffer in)
  {
    byte[] b = new byte[in.getLength() - in.getPosition()];
    in.read(b);
    return b;
  }

  private static NanoEnvironmentVariables env(Map<String, String> values)
  {
    NanoEnvironmentVariables v = new NanoEnvironmentVariables();
    values.forEach(v::put);
    return v;
  }

  private void setEnvironment(ByteBuffer in, ByteBuffer out) throws IOException
  {
    Map<String, String> sent = new NanoEnvironmentVariables().decode(in).getEnvironmentVariables();
    environment.putAll(sent);
    env(sent).encode(out);
  }

  // ---------------------------------------------------------------- children

  private Node find(NanoOrd ord) throws Refusal
  {
    Node n = root;
    for (int i = 0; ord != null && i < ord.getSize(); i++)
    {
      n = n.child(ord.getBreadCrumbAt(i));
      if (n == null)
      {
        throw new Refusal(NanoResponseCodes.DDC_ERR_INVALID_OBJECT, "no object " + ord);
      }
    }
    return n;
  }

  private static void writeDescriptor(ByteBuffer out, Node n)
  {
    out.writeShort(n.bc);
    new NanoCtrlType(n.family, n.typeId).encode(out);
    out.writeInt(crc(n, true));
    out.writeInt(crc(n, false));
  }

  private static final Set<NanoDetailOptions> CONTROL = java.util.EnumSet.of(NanoDetailOptions.INPUTS,
    NanoDetailOptions.PARAMETERS, NanoDetailOptions.NEGATE_OUT, NanoDetailOptions.NEGATE_IN,
    NanoDetailOptions.OUT_SAVE, NanoDetailOptions.CONFIG_DATA);

  private static int crc(Node n, boolean control)
  {
    CRC32 crc = new CRC32();
    if (control)
    {
      crc.update(new byte[] {(byte) (n.typeId >> 8), (byte) n.typeId, (byte) n.family});
    }
    n.details.forEach((opt, raw) -> {
      if (CONTROL.contains(opt) == control)
      {
        crc.update(opt.ordinal());
        crc.update(raw);
      }
    });
    for (Node c : n.children)
    {
      int v = crc(c, control);
      crc.update(new byte[] {(byte) (c.bc >> 8), (byte) c.bc, (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v});
    }
    return (int) crc.getValue();
  }

  /** Reads one detail element as the matching project class decodes it and keeps its bytes. */
  private static byte[] readElement(NanoDetailOptions opt, ByteBuffer in) throws IOException
  {
    int start = in.getPosition();
    switch (opt)
    {
      case INPUTS: new NanoInputArray().decode(in); break;
      case PARAMETERS: new NanoCtrlSlotArray().decode(in); break;
      case NEGATE_OUT:
      case NEGATE_IN: new NanoBitfield().decode(in); break;
      case OUT_SAVE: new NanoOutSaveField().decode(in); break;
      case CLIENT_DATA:
      case NAME: new NanoString(false).decode(in); break;
      case DIMENSION: new NanoCtrlCords().decode(in); break;
      default: // CONFIG_DATA, STATE_TEXTS: a length-prefixed block
        int len = in.readUnsignedShort();
        in.seek(in.getPosition() + len);
    }
    return Arrays.copyOfRange(in.toByteArray(), start, in.getPosition());
  }

  /** The encoding of an element nothing was stored for. */
  private static byte[] emptyElement(NanoDetailOptions opt)
  {
    return opt == NanoDetailOptions.INPUTS || opt == NanoDetailOptions.PARAMETERS ? new byte[1] : new byte[2];
  }

  private static void readDetails(ByteBuffer in, Set<NanoDetailOptions> flags, Node n) throws IOException
  {
    for (NanoDetailOptions opt : NanoDetailOptions.values())
    {
      if (flags.contains(opt))
      {
        n.details.put(opt, readElement(opt, in));
      }
    }
  }

  private static Set<NanoDetailOptions> detailFlags(ByteBuffer in) throws IOException
  {
    byte[] bits = new byte[2];
    in.read(bits);
    return NanoBitfieldConverter.fromBits(bits, NanoDetailOptions.class);
  }

  /** Reads the child fields NanoCmdCreateChild writes after its base ord and adds the child. */
  private Node create(Node parent, ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int start = in.getPosition();
    int insertAfter = in.readUnsignedShort();
    int targetBc = in.readUnsignedShort();
    Set<NanoDetailOptions> flags = detailFlags(in);
    int typeId = in.readUnsignedShort();
    if (targetBc == 0)
    {
      for (Node c : parent.children)
      {
        targetBc = Math.max(targetBc, c.bc);
      }
      targetBc++;
    }
    else if (parent.child(targetBc) != null)
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_BREAD_CRUMB_ALREADY_IN_USE, "breadcrumb " + targetBc);
    }
    if (targetBc > 0x3FFF)
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_NO_MEMORY, "no breadcrumb left");
    }
    Node n = new Node(targetBc, typeId, familyId);
    readDetails(in, flags, n);
    parent.children.add(Math.min(insertAfter, parent.children.size()), n);
    // the answer repeats insert position, breadcrumb, flags and type, then describes the child
    byte[] echo = Arrays.copyOfRange(in.toByteArray(), start, start + 8);
    echo[2] = (byte) targetBc;
    echo[3] = (byte) (targetBc >> 8);
    out.write(echo);
    writeDescriptor(out, n);
    out.writeShort(0); // no collateral child
    return n;
  }

  private void createChild(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    NanoOrd base = new NanoOrd().decode(in);
    Node parent = find(base);
    base.encode(out);
    create(parent, in, out);
  }

  private void createChildren(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    NanoOrd base = new NanoOrd().decode(in);
    Node parent = find(base);
    int cnt = in.readUnsignedShort();
    base.encode(out);
    out.writeShort(cnt);
    for (int i = 0; i < cnt; i++)
    {
      create(parent, in, out);
    }
  }

  private void setProperties(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int options = in.readUnsignedShort();
    int start = in.getPosition();
    Set<NanoDetailOptions> flags = detailFlags(in);
    NanoOrd item = new NanoOrd().decode(in);
    Node n = find(item);
    readDetails(in, flags, n);
    out.writeShort(options);
    out.write(Arrays.copyOfRange(in.toByteArray(), start, start + 2));
    item.encode(out);
    writeDescriptor(out, n);
  }

  private void setPredecessor(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int options = in.readUnsignedShort();
    int insertAfter = in.readUnsignedShort();
    int itemsCount = in.readUnsignedShort();
    NanoOrd first = new NanoOrd().decode(in);
    if (first.isRoot())
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_TARGET_OBJECT_NOT_ALLOWED, "root cannot move");
    }
    Node parent = find(first.getParent());
    Node item = find(first);
    int from = parent.children.indexOf(item);
    if (itemsCount < 1 || from + itemsCount > parent.children.size())
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_PREDECESSOR_NOT_FOUND, "bad item count " + itemsCount);
    }
    List<Node> moved = new ArrayList<>(parent.children.subList(from, from + itemsCount));
    parent.children.removeAll(moved);
    parent.children.addAll(Math.min(insertAfter, parent.children.size()), moved);
    out.writeShort(options);
    out.writeShort(insertAfter);
    out.writeShort(itemsCount);
    first.encode(out);
    writeDescriptor(out, item);
    out.writeShort(0); // no collateral children
  }

  /** A 0xFF in place of an ord stands for the root. */
  private static NanoOrd ordOrRoot(ByteBuffer in) throws IOException
  {
    NanoOrd ord = new NanoOrd().decode(in);
    return ord == null ? NanoOrd.root() : ord;
  }

  private void deleteChild(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int options = in.readUnsignedShort();
    NanoOrd base = ordOrRoot(in);
    int targetBc = in.readUnsignedShort();
    Node parent = find(base);
    Node n = parent.child(targetBc);
    if (n == null)
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_INVALID_OBJECT, "no child " + targetBc + " under " + base);
    }
    parent.children.remove(n);
    out.writeShort(options);
    base.encode(out);
    out.writeShort(targetBc);
    out.writeShort(0); // no collateral child
  }

  private void flush(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int options = in.readUnsignedShort();
    NanoOrd base = new NanoOrd().decode(in);
    Node n = find(base);
    n.children.clear();
    if (base.isRoot() && options == 0x6361) // reset: the controller forgets its application
    {
      root = new Node(0, NanoCtrlType.TYPE_ID_FOLDER, familyId);
      n = root;
    }
    out.writeShort(options);
    base.encode(out);
    writeDescriptor(out, n);
  }

  private void setLink(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    byte[] bits = new byte[2];
    in.read(bits);
    NanoOrd target = new NanoOrd().decode(in);
    List<NanoInputReference> sent = new NanoInputArray().decode(in).getInputs();
    if (target.isRoot())
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_TARGET_OBJECT_NOT_ALLOWED, "links into the root");
    }
    Node n = find(target);
    List<NanoInputReference> links = new ArrayList<>();
    boolean replace = NanoBitfieldConverter.fromBits(bits, NanoCmdOptions.class).contains(NanoCmdOptions.REMOVE_LINKS_FIRST);
    byte[] old = n.details.get(NanoDetailOptions.INPUTS);
    if (!replace && old != null)
    {
      ByteBuffer b = new ByteBuffer(old);
      b.setBigEndian(false);
      for (NanoInputReference r : new NanoInputArray().decode(b).getInputs())
      {
        if (sent.stream().noneMatch(s -> s.getTargetSlotIdx() == r.getTargetSlotIdx()))
        {
          links.add(r);
        }
      }
    }
    links.addAll(sent);
    ByteBuffer inputs = new ByteBuffer();
    inputs.setBigEndian(false);
    new NanoInputArray(links).encode(inputs);
    n.details.put(NanoDetailOptions.INPUTS, inputs.toByteArray());
    out.write(bits);
    target.encode(out);
    out.write(inputs.toByteArray());
    writeDescriptor(out, n);
  }

  private void getChildren(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int options = in.readUnsignedShort();
    int offset = in.readUnsignedShort();
    int max = in.readUnsignedShort();
    NanoOrd base = new NanoOrd().decode(in);
    out.writeShort(options);
    out.writeShort(offset);
    if (base == null) // the root itself
    {
      out.writeShort(1 | (root.children.isEmpty() ? 0 : 0x8000));
      out.writeByte(0xFF);
      writeDescriptor(out, root);
      return;
    }
    Node parent = find(base);
    int cnt = Math.max(0, Math.min(Math.min(max, PAGE_SIZE), parent.children.size() - offset));
    boolean more = offset + cnt < parent.children.size();
    out.writeShort(cnt | (more ? 0x4000 : 0) | (parent.children.isEmpty() ? 0 : 0x8000));
    base.encode(out);
    for (int i = offset; i < offset + cnt; i++)
    {
      writeDescriptor(out, parent.children.get(i));
    }
  }

  private void getChildrenDetails(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int cnt = in.readUnsignedShort();
    byte[] bits = new byte[2];
    in.read(bits);
    Set<NanoDetailOptions> flags = NanoBitfieldConverter.fromBits(bits, NanoDetailOptions.class);
    NanoOrd start = new NanoOrd().decode(in);
    Node parent = find(start);
    out.writeShort(cnt);
    out.write(bits);
    start.encode(out);
    for (int i = 0; i < cnt; i++)
    {
      int bc = in.readUnsignedShort();
      Node n = parent.child(bc);
      if (n == null)
      {
        throw new Refusal(NanoResponseCodes.DDC_ERR_INVALID_OBJECT, "no child " + bc + " under " + start);
      }
      out.writeShort(bc);
      for (NanoDetailOptions opt : NanoDetailOptions.values())
      {
        if (flags.contains(opt))
        {
          byte[] raw = n.details.get(opt);
          out.write(raw != null ? raw : emptyElement(opt));
        }
      }
    }
  }

  // ---------------------------------------------------------------- overrides and values

  /** One slot value as NanoCtrlSlotValue writes it. */
  private static byte[] slotValue(BValue value)
  {
    ByteBuffer b = new ByteBuffer();
    b.setBigEndian(false);
    new NanoCtrlSlotArray(Collections.singletonList(value)).encode(b);
    return Arrays.copyOfRange(b.toByteArray(), 1, b.getLength());
  }

  /**
   * Slot j of the sent array overrides input j; "ignore" leaves it, "withdraw" releases it.
   */
  private void setOverrides(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    NanoOrd item = new NanoOrd().decode(in);
    List<BValue> values = new NanoCtrlSlotArray().decode(in).getValues();
    Node n = find(item);
    for (int j = 0; j < values.size(); j++)
    {
      BValue v = values.get(j);
      if (v instanceof BString && "w".equals(v.toString()))
      {
        n.overrides.remove(j);
      }
      else if (!(v instanceof BString))
      {
        n.overrides.put(j, slotValue(v));
      }
    }
    item.encode(out);
  }

  private void getOverrides(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int offset = in.readUnsignedShort();
    int max = in.readUnsignedShort();
    NanoOrd base = new NanoOrd().decode(in);
    Node parent = find(base);
    List<byte[]> entries = new ArrayList<>();
    for (Node c : parent.children)
    {
      c.overrides.forEach((slot, raw) -> {
        ByteBuffer e = new ByteBuffer();
        e.setBigEndian(false);
        e.writeShort(c.bc);
        e.writeByte(slot);
        e.write(raw);
        entries.add(e.toByteArray());
      });
    }
    int cnt = Math.max(0, Math.min(Math.min(max, PAGE_SIZE), entries.size() - offset));
    out.writeShort(offset);
    out.writeShort(cnt | (offset + cnt < entries.size() ? 0x4000 : 0));
    base.encode(out);
    for (int i = offset; i < offset + cnt; i++)
    {
      out.write(entries.get(i));
    }
  }

  private void getValues(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int cnt = in.readUnsignedShort();
    NanoOrd base = new NanoOrd().decode(in);
    Node parent = find(base);
    out.writeShort(cnt);
    base.encode(out);
    for (int i = 0; i < cnt; i++)
    {
      int source = in.readUnsignedShort();
      Node n = parent.child(source & 0x3FFF);
      if (n == null)
      {
        throw new Refusal(NanoResponseCodes.DDC_ERR_NO_TRANSIENT_SLOT, "no child " + (source & 0x3FFF));
      }
      out.writeShort(source | (n.overrides.isEmpty() ? 0 : 0x4000));
      if ((source & 0x8000) == 0 || n.overrides.isEmpty())
      {
        out.writeByte(0);
        continue;
      }
      int size = n.overrides.lastKey() + 1;
      out.writeByte(size);
      for (int j = 0; j < size; j++)
      {
        byte[] raw = n.overrides.get(j);
        out.write(raw != null ? raw : slotValue(null));
      }
    }
  }

  private void startStop(ByteBuffer in, ByteBuffer out) throws IOException
  {
    in.readBoolean();
    in.readBoolean();
    byte[] statistics = rest(in);
    if (statistics.length > 0)
    {
      loopStatistics = statistics;
    }
    if (loopStatistics != null)
    {
      out.write(loopStatistics);
    }
  }

  // ---------------------------------------------------------------- files

  private void readDirectory(ByteBuffer out)
  {
    out.writeShort(files.size());
    files.forEach((id, f) -> {
      out.writeInt(id);
      out.writeInt(f.data.length);
      out.writeShort(f.readOnly ? 1 << 15 : 0);
      new NanoString(f.name, false).encode(out);
    });
  }

  private void readFile(ByteBuffer in, ByteBuffer out) throws IOException
  {
    int fileId = in.readInt();
    int offset = in.readInt();
    int size = in.readUnsignedShort();
    StoredFile f = files.get(fileId);
    byte[] data = f == null || offset < 0 || offset > f.data.length ? new byte[0]
      : Arrays.copyOfRange(f.data, offset, Math.min(f.data.length, offset + size));
    out.writeInt(fileId);
    out.writeInt(f == null ? 0 : f.data.length);
    out.writeInt(offset);
    out.writeShort(data.length);
    out.writeShort(f == null ? FILE_NOT_FOUND : (offset + data.length >= f.data.length ? EOF : 0));
    out.write(data);
  }

  private void writeFile(ByteBuffer in, ByteBuffer out) throws IOException
  {
    int fileId = in.readInt();
    int fileSize = in.readInt();
    int offset = in.readInt();
    byte[] data = new byte[in.readUnsignedShort()];
    in.read(data);
    StoredFile f = files.get(fileId);
    int flags;
    int current;
    if (f != null && f.readOnly)
    {
      flags = ACCESS_DENIED;
      current = f.data.length;
    }
    else
    {
      if (f == null)
      {
        f = new StoredFile("", new byte[0], false);
        files.put(fileId, f);
      }
      byte[] content = Arrays.copyOf(f.data, Math.max(0, offset) + data.length);
      System.arraycopy(data, 0, content, Math.max(0, offset), data.length);
      f.data = content;
      current = content.length;
      flags = current == fileSize ? EOF : 0;
    }
    out.writeInt(fileId);
    out.writeInt(current);
    out.writeShort(flags);
  }

  // ---------------------------------------------------------------- interfaces and IP

  private static final int SYLK = 0;   // the Sylk bus, as BIrmControlManager asks for its ping
  private static final int START_SYLK_PING = 1;
  private static final int SYLK_PING_RECORD = 15;
  private final Map<Integer, int[]> sylkBus = new TreeMap<>();
  private byte[] sylkPingResult;
  private static final int DIAGNOSTICS = 2;
  private static final int RSTP = 3;
  private static final int NTP = 4;
  private static final int BLE = 5;
  private static final int WIFI = 6;
  private static final int SYSLOG = 7;
  private static final int WIFI_PORT = 2;
  private static final int START_LOGGING = 1;
  private static final int STOP_LOGGING = 2;
  private static final int DIAGNOSTIC_CONFIG_FILE = 4;
  private static final int DIAGNOSTIC_LOG_FILE = 0x30000;

  /**
   * Whether this controller's model has the local interface (the project's own model lists tell):
   * RSTP, time server and syslog on IP models, BLE on BLE models, WiFi on WiFi models; the others
   * (diagnostics, Sylk) on every model.
   */
  private boolean hasInterface(int type)
  {
    switch (type)
    {
      case RSTP: case NTP: case SYSLOG: return DeviceModelEnum.isIpDevice(modelName);
      case BLE: return DeviceModelEnum.isBleSupportedDevice(modelName);
      case WIFI: return DeviceModelEnum.isWiFiDevice(modelName);
      default: return true;
    }
  }

  /** An IP model has one IP port: the WiFi port (2) on WiFi models, the wired one (1, read as 1) on the others. */
  private boolean hasIpPort(int type)
  {
    return DeviceModelEnum.isIpDevice(modelName) && (type == WIFI_PORT) == DeviceModelEnum.isWiFiDevice(modelName);
  }

  private void getLocalInterface(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int type = in.readInt();
    int request = in.readInt();
    if (!hasInterface(type))
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_OPERATION_NOT_ALLOWED, "no local interface " + type + " on " + modelName);
    }
    if (type == DIAGNOSTICS)
    {
      diagnostics(request);
    }
    byte[] data = localInterfaces.get(type);
    if (type == SYLK)
    {
      data = sylkPing(request);
    }
    if (data == null && type == WIFI)
    {
      data = new byte[8]; // never configured: open, no SSID, user or password, no EAP type
    }
    data = data == null || type == DIAGNOSTICS ? new byte[0] : data;
    out.writeInt(type);
    out.writeInt(request);
    out.writeByte(data.length == 0 ? 0 : 1);
    out.writeShort(data.length);
    out.write(data);
  }

  /**
   * What the controller tells of its peripherals when asked (peripheral query): one record
   * "address,bus,status,mcu,model,serial,version" per device on its Sylk bus (bus S, status 0 = ok,
   * mcu 0, no serial number; the version "v:" followed by the major and minor version as characters).
   */
  public synchronized List<String> getPeripheralRecords()
  {
    List<String> records = new ArrayList<>();
    sylkBus.forEach((address, d) -> records.add(address + ",S,0,0," + d[0] + ",,v:" + (char)d[1] + (char)d[2]));
    return records;
  }

  /** Puts a device on the Sylk bus at address 1..15, answering with its model, major and minor version; model -1 takes it off. */
  public synchronized void putSylkDevice(int address, int model, int major, int minor)
  {
    if (model < 0)
    {
      sylkBus.remove(address);
    }
    else
    {
      sylkBus.put(address, new int[] {model, major, minor});
    }
  }

  /**
   * Request 1 pings the Sylk bus: the devices on it now answer. Any other request gets the result
   * of the last ping (none before one): a byte 0, then a 15-byte record for each address 1..15
   * with the major version at 4, the model at 5 and the minor version at 10 (as BSylkDevicesPingJob
   * reads it), all 0xFF where no device answered.
   */
  private byte[] sylkPing(int request)
  {
    if (request != START_SYLK_PING)
    {
      return sylkPingResult;
    }
    byte[] result = new byte[1 + 15 * SYLK_PING_RECORD];
    Arrays.fill(result, 1, result.length, (byte)0xFF);
    for (Map.Entry<Integer, int[]> e : sylkBus.entrySet())
    {
      int at = 1 + (e.getKey() - 1) * SYLK_PING_RECORD;
      Arrays.fill(result, at, at + SYLK_PING_RECORD, (byte)0);
      result[at + 5] = (byte)e.getValue()[0];
      result[at + 4] = (byte)e.getValue()[1];
      result[at + 10] = (byte)e.getValue()[2];
    }
    sylkPingResult = result;
    return new byte[0];
  }

  /**
   * Start logging (with the configuration file 4 written before) begins a new log file 0x30000
   * with the trace flags it was started with; stop logging ends it, the file stays readable.
   */
  private void diagnostics(int request) throws Refusal
  {
    StoredFile config = files.get(DIAGNOSTIC_CONFIG_FILE);
    if (request == START_LOGGING)
    {
      if (config == null || config.data.length < 5)
      {
        throw new Refusal(NanoResponseCodes.DDC_ERR_OPERATION_NOT_ALLOWED, "no diagnostic configuration");
      }
      int flags = config.data[4];
      String head = "logging started: control=" + (flags & 1) + " bacnet=" + (flags >> 1 & 1)
                    + " modbus=" + (flags >> 2 & 1) + " sylk=" + (flags >> 3 & 1) + "\n";
      files.put(DIAGNOSTIC_LOG_FILE, new StoredFile("diagnostics.log", head.getBytes(StandardCharsets.UTF_8), true));
      logging = true;
    }
    else if (request == STOP_LOGGING)
    {
      logging = false;
    }
  }

  /** A local interface the model lacks is not kept: the answer's status is 1 (refused). */
  private void setLocalInterface(ByteBuffer in, ByteBuffer out) throws IOException
  {
    int type = in.readUnsignedByte();
    int request = in.readUnsignedByte();
    byte[] data = new byte[in.readUnsignedShort()];
    in.read(data);
    boolean accepted = hasInterface(type);
    if (accepted)
    {
      localInterfaces.put(type, data);
    }
    out.writeByte(type);
    out.writeByte(request);
    out.writeByte(accepted ? 0 : 1);
  }

  /**
   * Answers the IP port (as YouAre messages last set it; before any, DHCP with no addresses yet and
   * UDP port 47808). Refused for a port the model does not have.
   */
  private void getIpConfiguration(ByteBuffer in, ByteBuffer out) throws IOException, Refusal
  {
    int type = in.readUnsignedByte();
    int request = in.readUnsignedByte();
    if (!hasIpPort(type))
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_INVALID_OBJECT, "no IP port " + type + " on " + modelName);
    }
    byte[] port = ipPort;
    if (port == null)
    {
      ByteBuffer b = new ByteBuffer();
      b.setBigEndian(false);
      b.writeByte(type);
      b.writeByte(1);        // enabled
      b.writeByte(0x12);     // IPv4, DHCP
      b.writeByte(1);        // address enabled
      for (int a = 0; a < 3; a++)
      {
        b.writeShort(4);
        b.write(new byte[4]);
      }
      b.writeShort(47808);
      port = b.toByteArray();
    }
    out.writeByte(type);
    out.writeByte(request);
    out.writeShort(port.length);
    out.write(port);
  }

  /**
   * Reads a YouAre record (type 101: model name, serial number, device instance, then either a MAC
   * address as IrmYouAreMessage writes it or, after tag 0x62, the IP port settings as
   * IPAddressUPTYouAreMessage writes them) and keeps the IP settings if it names this controller
   * and the model has an IP port.
   *
   * @return the device instance it gives this controller, or -1 if it is for another one
   */
  public synchronized int receiveYouAre(byte[] message) throws IOException
  {
    ByteBuffer in = new ByteBuffer(message);
    in.setBigEndian(false);
    if (in.readUnsignedByte() != 101)
    {
      return -1;
    }
    in.readUnsignedByte();
    String model = frString(in);
    String serial = frString(in);
    int instance = in.readInt();
    if (!model.equals(modelName) || !serial.equals(serialNumber))
    {
      return -1;
    }
    if (in.getPosition() < in.getLength() && in.readUnsignedByte() == 0x62)
    {
      int ports = in.readUnsignedByte();
      for (int p = 0; p < ports; p++)
      {
        ByteBuffer port = new ByteBuffer();
        port.setBigEndian(false);
        int portType = in.readUnsignedByte();
        port.writeByte(portType);
        port.writeByte(in.readUnsignedByte()); // status
        port.writeByte(in.readUnsignedByte()); // version and address type
        port.writeByte(1);                     // address enabled
        for (int a = 0; a < 3; a++)
        {
          byte[] address = new byte[in.readUnsignedShort()];
          in.read(address);
          port.writeShort(address.length);
          port.write(address);
        }
        if (in.getLength() - in.getPosition() >= 2)
        {
          port.writeShort(in.readUnsignedShort()); // UDP port
        }
        if (hasIpPort(portType == WIFI_PORT ? WIFI_PORT : 1))
        {
          ipPort = port.toByteArray();
        }
      }
    }
    return instance;
  }

  private static String frString(ByteBuffer in) throws IOException
  {
    byte[] b = new byte[in.readUnsignedShort()];
    in.readInt();
    in.readUnsignedShort();
    in.read(b);
    return new String(b, StandardCharsets.UTF_8);
  }

  // ---------------------------------------------------------------- application file

  /** The outcome of the last application file (as GET_APPLICATION_FILE_DOWNLOAD_STATUS answers it), or null. */
  public synchronized byte[] getApplicationFileStatus()
  {
    return applicationFileStatus == null ? null : applicationFileStatus.clone();
  }

  private void applicationFileStatus(ByteBuffer out) throws Refusal
  {
    if (applicationFileStatus == null)
    {
      throw new Refusal(NanoResponseCodes.DDC_ERR_OPERATION_NOT_ALLOWED, "no application file received");
    }
    out.write(applicationFileStatus);
  }

  /**
   * Runs an application file (as IrmApplicationFile encodes it): the header, then each nano command
   * with its index and length, executed as if sent one by one. The outcome is kept for
   * GET_APPLICATION_FILE_DOWNLOAD_STATUS. A file that ends early is not run (download started);
   * encrypted or compressed files fail with "decryption failed", as this controller holds no keys;
   * a file for another function block family fails with "family mismatch".
   *
   * @return false while the file is incomplete
   */
  public synchronized boolean receiveApplicationFile(byte[] file)
  {
    ByteBuffer in = new ByteBuffer(file);
    in.setBigEndian(false);
    int headerLength;
    int headerCrc;
    int specVersion;
    int fbFamily;
    int fileFlags;
    int cmdFlags;
    int dataCrc;
    String name;
    List<Integer> indexes = new ArrayList<>();
    List<byte[]> commands = new ArrayList<>();
    try
    {
      headerLength = in.readUnsignedShort();
      headerCrc = in.readUnsignedShort();
      specVersion = in.readUnsignedShort();
      in.readInt();                             // creation time
      fbFamily = in.readUnsignedByte();
      in.readInt();                             // family version
      in.readInt();                             // brand, hardware, firmware, application type
      int nameLength = in.readUnsignedByte();
      in.readUnsignedShort();                   // application name version
      fileFlags = in.readUnsignedByte();
      cmdFlags = in.readUnsignedByte();
      int signatureLength = in.readUnsignedShort();
      int chainLength = in.readUnsignedShort();
      int count = in.readUnsignedShort();
      in.readInt();                             // total data length
      dataCrc = in.readUnsignedShort();
      in.readInt();                             // version
      byte[] nameBytes = new byte[nameLength];
      if (in.read(nameBytes) < nameLength || in.getLength() - in.getPosition() < signatureLength + chainLength)
      {
        return false;
      }
      name = new String(nameBytes, StandardCharsets.ISO_8859_1).trim();
      in.seek(in.getPosition() + signatureLength + chainLength);
      boolean plain = (fileFlags & 0x02) == 0 && (cmdFlags & 0x81) == 0;
      for (int i = 0; plain && i < count; i++)
      {
        indexes.add(in.readUnsignedShort());
        byte[] cmd = new byte[in.readUnsignedShort()];
        if (in.read(cmd) < cmd.length)
        {
          return false;
        }
        commands.add(cmd);
      }
    }
    catch (IOException e)
    {
      return false;
    }
    int status = 5; // teach success
    int cause = 0;
    int failedIndex = 0;
    byte[] failedAnswer = new byte[0];
    if ((fileFlags & 0x02) != 0 || (cmdFlags & 0x81) != 0)
    {
      status = 6;
      cause = 9;
    }
    else if (fbFamily != (familyId & 0xFF))
    {
      status = 6;
      cause = 2;
    }
    for (int i = 0; status == 5 && i < commands.size(); i++)
    {
      byte[] answer = handleNano(commands.get(i));
      if (answer[3] != 0)
      {
        status = 6;
        cause = 6;
        failedIndex = indexes.get(i);
        failedAnswer = answer;
      }
    }
    int[] counts = new int[3];
    count(root, counts);
    ByteBuffer out = new ByteBuffer();
    out.setBigEndian(false);
    out.writeShort(headerLength);
    out.writeShort(headerCrc);
    out.writeShort(dataCrc);
    out.writeInt(crc(root, true));
    out.writeInt(crc(root, false));
    out.writeInt(counts[0]);
    out.writeInt(counts[1]);
    out.writeInt(counts[2]);
    out.writeShort(specVersion);
    out.writeByte(status);
    out.writeByte(cause);
    out.writeShort(failedIndex);
    byte[] nameBytes = name.getBytes(StandardCharsets.ISO_8859_1);
    int nameLength = Math.min(nameBytes.length, 255);
    out.writeByte(nameLength);
    out.writeShort(failedAnswer.length);
    out.write(nameBytes, 0, nameLength);
    out.write(failedAnswer);
    applicationFileStatus = out.toByteArray();
    return true;
  }

  /** Counts folders, blocks and links below n. */
  private static void count(Node n, int[] counts)
  {
    for (Node c : n.children)
    {
      counts[c.typeId == NanoCtrlType.TYPE_ID_FOLDER ? 0 : 1]++;
      byte[] inputs = c.details.get(NanoDetailOptions.INPUTS);
      if (inputs != null)
      {
        counts[2] += inputs[0] & 0xFF;
      }
      count(c, counts);
    }
  }
}
