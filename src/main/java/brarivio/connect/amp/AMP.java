/*
 * Builds AMP messages and sends them to a remote host as UDP datagrams. invoke serializes a
 * request header and an argument Vector, may GZIP the result, and either sends one datagram with a
 * leading type byte or splits it into chunks that each carry a 6-byte header. send serializes a
 * signature, an id and extra data, compressing through the stream itself. Every datagram leaves
 * through sendData(InetAddress,int,byte[]). getPort picks the target port, rotating through a
 * per-host table in the manager when multisocket mode is enabled, and enableGzip combines manager
 * properties with the manager's host access time tester.
 */
package brarivio.connect.amp;

import brarivio.BrarivioException;
import brarivio.connect.BrarivioURL;
import brarivio.connect.Id;
import brarivio.security.Signature;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

/**
 * Sends AMP requests and data as UDP datagrams, optionally compressed with GZIP
 * and split into several datagrams when too large.
 */
public class AMP {
    /**
     * Method codes that methodTypeToString(int,int) turns into text; the trailing comments give
     * their bit patterns.
     */
    public static final int INVOKE1_METHOD = 3; //0011
    public static final int INVOKE2_METHOD = 4; //0100

    public static final int MESSAGE_TYPE           = 1;
    public static final int METHOD_NAME            = 1;    
    public static final int MESSAGE_ID             = 1;
    public static final int ANSWER_ADDRESS         = 4;
    public static final int ANSWER_PORT            = 2;
    public static final int MINIMAL_NUMBER_OF_PORTS = 2;
    /**
     * Payload limit for one datagram in invoke; a chunk plus its 6-byte header is at most 64006
     * bytes, below the 65507-byte IPv4 UDP payload maximum.
     */
    public static final int MAXIMAL_DATAGRAM_SIZE  = 64000;
    /**
     * Header of a divided datagram: type, id, chunk count, chunk index and the two answer-port
     * bytes.
     */
    public static final int MAXIMAL_HEADER_SIZE    = 6;
    /**
     * Size threshold that enableGzip(int) uses when the amp.minGzipSize property is absent.
     */
    public static final int DEFAULT_MINIMAL_GZIP_SIZE   = 40000;
   
    //default time of response from target host
    public static final long HOST_ACCESS_TIME = 20; 
 
    /**
     * Default for amp.enableGzip, so compression stays off unless the property is set to "true".
     */
    public static final String DEFAULT_ENABLE_GZIP = "false";
   
    private AMPManager manager;

    private boolean firstRequestFlag = true; 
    
    /**
     * The manager supplies the properties, the port table, the local server and the access time
     * tester that the instance methods read.
     */
    public AMP(AMPManager manager) { 
        this.manager = manager;
    }
    
    public void invoke(int type, int method, 
            BrarivioURL url, Vector v,
            int id, InetAddress answerAdr, int answerPort) throws AMPException, BrarivioException, Exception {
	
        InetAddress targetAdr = InetAddress.getByName(url.getHost());
      
	if (targetAdr == null) 
            throw new IOException("AMP service not started on " + url.getHost());
	
        int targetPort = url.getPort();
        // A port of -1 means the URL names none, so the configured default server port is used.
        if (targetPort == -1) targetPort = AMPProperties.getDefaultServerPort();
	
        long startTime = System.currentTimeMillis();
	LogStream.write("access", id + " Request packaging ...");
	LogStream.write("access", id + " Request serialization ...");
	long serializationTime = System.currentTimeMillis();

        // The payload is Java serialization, so the serialized flag is set on the type sent with
        // it.
        type |= AMPManager.SERIALIZED_MASK;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream   objectOutputStream    = new ObjectOutputStream(byteArrayOutputStream);
      
        // writeByte keeps only the low 8 bits of id and method. The answer address takes 4 bytes
        // for IPv4 or 16 for IPv6. The port is written big-endian, e.g. 8080 becomes 0x1F then
        // 0x90.
        objectOutputStream.writeByte(id);
        objectOutputStream.writeByte(method);
        objectOutputStream.write(inetAddressToByteArray(answerAdr));
        objectOutputStream.writeByte(answerPort >> 8);
        objectOutputStream.writeByte(answerPort & 0xff);
        objectOutputStream.writeObject(v);
        objectOutputStream.flush();
        // Closing the object stream pushes its buffered block data into the byte array before
        // toByteArray reads it.
        objectOutputStream.close();
	byte[] msgBytes = byteArrayOutputStream.toByteArray();
        byteArrayOutputStream.flush();
        byteArrayOutputStream.close();
   
	LogStream.write("access", id + " Request serialization finished. [" +
			msgBytes.length + " bytes. " +
			toSeconds(System.currentTimeMillis() - serializationTime) + " sec]");

       // Compression is decided on the serialized size, e.g. 50000 bytes exceeds the default 40000
       // and compresses only if amp.enableGzip is "true".
       if (enableGzip(msgBytes.length)) {
           long gzipTime = System.currentTimeMillis();
           LogStream.write("access", id + " Request compression ...");
	      	
           // The gzip flag tells the receiver to decompress before deserializing.
           type |= AMPManager.GZIP_MASK;
     
	   msgBytes = getGZIPCompressedBytes(msgBytes);

	   LogStream.write("access", id + " Request compression finished. [" +
			   msgBytes.length + " bytes. " + 
			   toSeconds(System.currentTimeMillis() - gzipTime) + " sec]");
	}
        LogStream.write("access", id + " Request packaging finished. [" + 
			msgBytes.length + " bytes. " + 
			toSeconds(System.currentTimeMillis() - startTime) + " sec]\n");
	
	if (msgBytes.length > MAXIMAL_DATAGRAM_SIZE) {

	    // Ceiling division: 150000 bytes gives 2 + 1 = 3 datagrams of 64000, 64000 and 22000
	    // bytes; 128000 bytes gives exactly 2.
	    int numberOfDatagrams = 
             msgBytes.length / MAXIMAL_DATAGRAM_SIZE + 
	                (msgBytes.length % MAXIMAL_DATAGRAM_SIZE == 0 ? 0 : 1);
	    int counter = 0;
            for (int i = 1; i<=numberOfDatagrams; i++) {
                // Every chunk is full-sized except the last, which takes what remains after
                // counter.
                int length = counter + MAXIMAL_DATAGRAM_SIZE < msgBytes.length ? 
                                 MAXIMAL_DATAGRAM_SIZE : msgBytes.length - counter;
                byte[] chunkBytes = new byte[length];
                System.arraycopy(msgBytes, counter, chunkBytes, 0, length);
                counter += length;
                byte[] msgHeader = new byte[MAXIMAL_HEADER_SIZE];
          	// Each chunk repeats type (plus the divided flag), id, the total count and its 1-based
          	// index, so the receiver can reassemble chunks that arrive in any order.
          	msgHeader[0] = (byte) (type | AMPManager.DIVIDED_MASK);
                msgHeader[1] = (byte) id;
                msgHeader[2] = (byte) numberOfDatagrams; 
                msgHeader[3] = (byte) i;                 
                msgHeader[4] = (byte) (answerPort >> 8);
                msgHeader[5] = (byte) (answerPort & 0xff);
		// getPort is called for each chunk, so in multisocket mode consecutive chunks may go to
		// different ports of the same host.
		sendData(targetAdr, getPort(targetAdr, targetPort), msgHeader, chunkBytes);
	    }
       }
       else
	    sendData(targetAdr, getPort(targetAdr, targetPort), (byte) type, msgBytes);
	
    } 

  /**
   * Resolves the URL host here and delegates; the port -1 case is handled by the overload.
   */
  public void send(int type, Signature signature, Id id, BrarivioURL url, Object[] otherInfo) throws IOException{
     
      send(type, signature, id, InetAddress.getByName(url.getHost()), url.getPort(), otherInfo);
  }

  public void send(int type, Signature signature, Id id, InetAddress targetAdr, int targetPort, Object[] otherInfo) throws IOException{
      
     // -1 again means no port given, as in invoke.
     if (targetPort == -1) targetPort = AMPProperties.getDefaultServerPort();
     if (targetAdr == null) 
            throw new IOException("AMP service not started on " + targetAdr);
     
     type |= AMPManager.SERIALIZED_MASK;
     ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
     ObjectOutputStream objectOutputStream;

       // With no arguments enableGzip checks neither size nor access time, so only amp.enableGzip
       // decides.
       if (enableGzip()) {
         type |= AMPManager.GZIP_MASK;
         // Here compression happens while writing, by wrapping the byte stream, rather than on
         // finished bytes as invoke does.
         objectOutputStream = new ObjectOutputStream(new GZIPOutputStream(byteArrayOutputStream));
       }
       else objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
       
     objectOutputStream.writeObject(signature);
     objectOutputStream.writeObject(id);
     objectOutputStream.writeObject(otherInfo);
     objectOutputStream.flush();
     // Closing also closes the GZIPOutputStream, which writes the gzip trailer; the bytes would be
     // incomplete if read before this.
     objectOutputStream.close();
     
     byte[] bytes = byteArrayOutputStream.toByteArray();      
      
     // Sent as a single datagram with no splitting, whatever its size.
     sendData(targetAdr, getPort(targetAdr, targetPort), (byte)type, bytes);
  }


    /**
     * Each criterion only counts when its flag is set. With checkSize, size must exceed
     * amp.minGzipSize (default 40000). With checkAccessTime, the measured access time must be at
     * least HOST_ACCESS_TIME, and no tester counts as 0. With neither flag, only the property
     * decides. In every case amp.enableGzip must equal "true", ignoring case, and it defaults to
     * "false".
     */
    public boolean enableGzip(boolean checkSize, int sizeParam, boolean checkAccessTime, InetAddress targetAdrParam, int targetPortParam){

        int size = 0;
        int sizeProperty = DEFAULT_MINIMAL_GZIP_SIZE;
        boolean enable = false;

       if (checkAccessTime) {
            long accessHost;
            if (manager.hostAccessTimeTester != null){
                accessHost = manager.hostAccessTimeTester.getAccessHost(targetAdrParam, targetPortParam);
            }
            else accessHost = 0;
            // E.g. a measured time of 25 against the threshold of 20 enables compression; a
            // missing tester gives 0, which never reaches it.
            enable = enable || accessHost >= HOST_ACCESS_TIME;
       }

        if (checkSize){
            sizeProperty = manager.properties.getProperty("amp.minGzipSize", DEFAULT_MINIMAL_GZIP_SIZE);
            size = sizeParam;
        }
        // When checkSize is false, size stays 0 against 40000, so this term adds nothing.
        enable = enable || size > sizeProperty;

        if (!checkSize && !checkAccessTime) enable = true;

        // The property is read only once some criterion has already enabled compression.
        if (enable){
            String enableProperty = manager.properties.getProperty("amp.enableGzip", DEFAULT_ENABLE_GZIP);
            enable = enable && enableProperty.equalsIgnoreCase("true");
        }
        return enable;
        }

    /**
     * Decides on the target host's measured access time alone.
     */
    public boolean enableGzip(InetAddress targetAdrParam, int targetPortParam){
        return enableGzip(false, 0, true, targetAdrParam, targetPortParam);
    }

    /**
     * Decides on payload size alone.
     */
    public boolean enableGzip(int sizeParam){
        return enableGzip(true, sizeParam, false, null, 0);
    }

    /**
     * Decides on the amp.enableGzip property alone.
     */
    public boolean enableGzip(){
        return enableGzip(false, 0, false, null, 0);
    }

  /**
   * Serializes one object and sends it with the serialized flag added to the type byte.
   */
  public static void sendData(InetAddress targetAdr, int targetPort, byte type, Object obj) throws IOException{
   
      type |= AMPManager.SERIALIZED_MASK;
      
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      ObjectOutputStream   objectOutputStream    = new ObjectOutputStream(byteArrayOutputStream);
      objectOutputStream.writeObject(obj);
      byte[] bytes = byteArrayOutputStream.toByteArray();   
      sendData(targetAdr, targetPort, type, bytes);
  }
  
  /**
   * The whole array is written as one serialized object; an Object[] argument resolves to this
   * overload.
   */
  public static void sendData(InetAddress targetAdr, int targetPort, byte type, Object[] obj) throws IOException{

      type |= AMPManager.SERIALIZED_MASK;

      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      ObjectOutputStream   objectOutputStream    = new ObjectOutputStream(byteArrayOutputStream);
      objectOutputStream.writeObject(obj);
      byte[] bytes = byteArrayOutputStream.toByteArray();
      sendData(targetAdr, targetPort, type, bytes);
  }

  /**
   * Concatenates header and payload into one buffer, e.g. a 6-byte header and a 64000-byte chunk
   * give 64006 bytes.
   */
  public static void sendData(InetAddress targetAdr, int targetPort, byte[] typeAndCounter
                   , byte[] objAndAnsPort) throws IOException{     
 
      byte[] bytes = new byte[typeAndCounter.length + objAndAnsPort.length];
      System.arraycopy(typeAndCounter, 0 , bytes, 0, typeAndCounter.length);
      System.arraycopy(objAndAnsPort, 0, bytes, typeAndCounter.length, objAndAnsPort.length);
      sendData(targetAdr, targetPort, bytes);
      
  }
  
  /**
   * Prepends the single type byte, so the receiver reads the type at offset 0 and the payload from
   * offset 1.
   */
  public static void sendData(InetAddress targetAdr, int targetPort, byte type, byte[] bytes) throws IOException{
    
      byte[] typeAndBytes = new byte[1 + bytes.length];
      typeAndBytes[0] = type;
      System.arraycopy(bytes, 0, typeAndBytes, 1, bytes.length);
      sendData(targetAdr, targetPort, typeAndBytes);
  }
  
  /**
   * Opens a new socket on an ephemeral local port for each datagram and closes it after sending;
   * no reply is read here.
   */
  public static void sendData(InetAddress targetAdr, int targetPort, byte[] bytes) throws IOException{
      
      DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, targetAdr, targetPort);       
      DatagramSocket datagramSocket = new DatagramSocket();
      datagramSocket.send(datagramPacket);
      datagramSocket.close();
  }

  /**
   * Any property value other than "false", in any case, turns on multisocket mode.
   */
  public int getPort(InetAddress targetAdr, int defaultTargetPort) throws IOException{
      
      if (manager.properties.getProperty("amp.enableMultisocketConnection", "false")
              .equalsIgnoreCase("false")) return defaultTargetPort;
      
      int targetPort = defaultTargetPort;
      // The table key joins the host address and the default port with no separator.
      String key = inetAddressToString(targetAdr, defaultTargetPort);
      // On first contact with a host, the key is registered with an empty vector, a port request
      // is sent to the default port, and this call still returns the default port.
      if (!manager.targetPortHashtable.containsKey(key)) {
          synchronized(manager.targetPortHashtable) {
              Vector vector = new Vector();
              manager.targetPortHashtable.put(key, vector);
          }
          int answerPort = manager.server.getPort();
          // Port request layout: type byte 8, the local server's answer port big-endian, then the
          // number of ports wanted (2).
          byte[] msg = new byte[4];
          msg[0] = (byte) 8;   //00001000 
          msg[1] = (byte) (answerPort >> 8);
          msg[2] = (byte) (answerPort & 0xff);
          msg[3] = (byte) MINIMAL_NUMBER_OF_PORTS;  
	  sendData(targetAdr, defaultTargetPort, msg);   
      }         
      else
           if (manager.targetPortHashtable.containsKey(key)){
              
               // The vector holds a cursor at index 0 followed by port numbers; while it is still
               // empty the default port is returned.
               Vector vector = (Vector) manager.targetPortHashtable.get(key);
               if (vector.size() > 0){
                   int counter = ((Integer) vector.elementAt(0)).intValue();                   
                   // The cursor cycles over 1..size-1, e.g. with size 3 a cursor of 1 returns the
                   // port at index 1 and moves to 2, then 2 returns index 2 and wraps to 1.
                   int nextCounter = counter < vector.size() - 1 ? counter + 1 : 1;
                   vector.setElementAt(new Integer(nextCounter), 0);
                   targetPort = ((Integer) vector.elementAt(counter)).intValue(); 
               }
           }      
           return targetPort;    
  }
  
    /**
     * Compresses a whole byte array in memory; on any exception it logs and returns the input
     * array unchanged.
     */
    public static byte[] getGZIPCompressedBytes(byte[] bytes) {

	try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    GZIPOutputStream gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream); 	
	    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(gzipOutputStream);
	    bufferedOutputStream.write(bytes,0,bytes.length);
	    bufferedOutputStream.flush();
	    // Closing the buffered stream closes the gzip stream beneath it, writing the trailer
	    // before the bytes are read.
	    bufferedOutputStream.close();
            gzipOutputStream.flush();
            gzipOutputStream.close();

	    bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();    
        }
        catch (Exception e) {
	    AMPManager.error("can't compress data"); 
        }
        return bytes;
    }

    /**
     * Builds a readable description from the flag bits; the message type sits in the bits of
     * MESSAGE_TYPE_MASK shifted right by one.
     */
    public static String methodTypeToString(int type){
       
        String s = "";
        if ((type & AMPManager.ANSWER_MASK) == 0) s += "request ";
        else s += "response ";
        if ((type & AMPManager.SERIALIZED_MASK) != 0) s += "serialized ";
        if ((type & AMPManager.GZIP_MASK) != 0) s += "gzipped ";
        if ((type & AMPManager.DIVIDED_MASK) != 0) s += "divided ";
        
        switch ((type & AMPManager.MESSAGE_TYPE_MASK) >> 1) {
            case AMPManager.SYNC : s += "synchronous";
                     break;
            case AMPManager.ASYNC : s += "asynchronous send";
                     break;
            case AMPManager.ASYNC_CALLBACK : s += "asynchronous with callback";
                     break;
            case AMPManager.PORT : s += "port request";
                     break;
            case AMPManager.TIME : s += "time request";
                     break;
            default: s += " unknown";
       }        
       return s;
    }
  
    /**
     * A method of -1 means none, and only the type description is returned.
     */
    public static String methodTypeToString(int type, int method){
       
        String s = methodTypeToString(type);
        if (method == -1)
            return s;
        
        switch (method) {
            case INVOKE1_METHOD : s += " invoke1 method";
                                  break;
            case INVOKE2_METHOD : s += " invoke2 method";
                                  break;
            default: s += " unknown method";
        }    
        return s;
    }
  
  /**
   * Byte-by-byte comparison with the local host address; an IPv4 array against an IPv6 local
   * address differs in length and gives false.
   */
  public static boolean equalsToLocalHost(byte[] b) throws UnknownHostException {
      byte[] address = InetAddress.getLocalHost().getAddress();
      if (b.length != address.length)
          return false;
      for (int i = 0; i < b.length; i++)
          if (b[i] != address[i])
              return false;
      return true;
  }
  
  /**
   * A local match returns getLocalHost so that its host name is kept; otherwise the bytes become
   * dotted decimal text.
   */
  public static InetAddress byteArrayToInetAddress(byte[] b) throws UnknownHostException {
      if (equalsToLocalHost(b))
          return InetAddress.getLocalHost();
      String address = "";         
      // Masking with 0xff undoes Java's signed bytes, e.g. byte -64 becomes 192.
      address = String.valueOf((int) b[0] & 0xff);
      for(int i = 1; i < b.length; i++)
          address += "." + ((int) b[i] & 0xff);
      return InetAddress.getByName(address);
  }
  
  public static byte[] inetAddressToByteArray(InetAddress inetAddress){
       return inetAddress.getAddress();
  }
  
  public static String inetAddressToString(InetAddress inetAddress) {
       return inetAddress.getHostAddress();
  }

  /**
   * Parses up to four decimal tokens; missing tokens stay 0, values over 127 wrap in the cast (200
   * becomes -56, restored later by the 0xff mask), and a non-numeric token throws
   * NumberFormatException.
   */
  public static InetAddress stringToInetAddress(String address) throws UnknownHostException {
       StringTokenizer st = new StringTokenizer(address, ".");
       byte[] addressBytes = new byte[4];
       
       for (int i=0; st.hasMoreTokens() && i<addressBytes.length;i++)
           addressBytes[i] = (byte) Integer.parseInt(st.nextToken());
       
       return byteArrayToInetAddress(addressBytes);
  }

  public static String inetAddressToString(InetAddress inetAddress, int port) {
      return inetAddressToString(inetAddress, port, "");
  }
  
  public static String inetAddressToString(InetAddress inetAddress, int port, String separator) {
       return inetAddressToString(inetAddress) + separator + String.valueOf(port);       
  }

   public static boolean isSerialized(int type){

       if ((type & AMPManager.SERIALIZED_MASK) == 0) return false;
       else return true;
   }

 public static boolean isDivided(int type){

       if ((type & AMPManager.DIVIDED_MASK) == 0) return false;
       else return true;
   }

  /**
   * A message counts as an invocation when the answer bit is clear, so every response returns
   * false.
   */
  public static boolean isInvocation(int type){
    
       if ((type & AMPManager.ANSWER_MASK) != 0) return false;
       else return true;
  }
  
  public static boolean isGzipped(int type){
    
       if ((type & AMPManager.GZIP_MASK) == 0) return false;
       else return true;
  }
  
  /**
   * Uses the same mask and shift as methodTypeToString, so its result matches the case constants
   * there.
   */
  public static int getMessageType(int type){
      return (type & AMPManager.MESSAGE_TYPE_MASK) >> 1;
  }
  
  /**
   * Float division, e.g. 1500 milliseconds gives 1.5.
   */
  public static float toSeconds(long millis){
    return millis / 1000.0f;    
 }
  
}
