/*
 * Processes one received AMP datagram on its own thread. The first byte is a header whose flags
 * say whether the packet is one part of a divided message, whether the body is serialized and
 * gzipped, and whether it is an invocation or an answer. Divided parts are gathered in a table
 * shared through the manager, and the handler for the last part to arrive carries on with the
 * joined body. Port and time messages are read as raw big-endian bytes, while sends, invocations
 * and answers are read through a class-filtered object stream. Invocation results are serialized,
 * optionally compressed and sent back under the request's id.
 */
package brarivio.connect.amp;

import brarivio.connect.Id;
import brarivio.oms.HOM;
import brarivio.security.Signature;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.GZIPInputStream;

public class AMPConnectionHandler extends Thread{
    private AMPManager manager;
    private DatagramPacket dmPacket; 
    /**
     * Comes from the manager, so every handler uses the same table. It maps a key of address, port
     * and message id to the Vector of parts collected so far, which is why access is synchronized
     * on it.
     */
    private Hashtable receivedDividedMessagesHashtable;
    private AMPReceiver receiver;
    private AMPServer server;

    /**
     * The classes a message may carry: the project's own, the components, ambassadors, methods
     * and visitors built on them, and the Java types of their fields and arguments.
     */
    private static final ObjectInputFilter JAVA_CLASSES = ObjectInputFilter.Config.createFilter(
        "java.lang.*;java.util.Vector;java.util.Hashtable;java.util.Map$Entry;java.net.InetAddress;java.net.Inet4Address;java.net.Inet6Address;!*");
    /**
     * Allows a class when it, its innermost component type for arrays, or any of its superclasses
     * has a name starting with brarivio.; everything else goes to JAVA_CLASSES, whose final !*
     * rejects any class not listed. For example a brarivio.connect.Id[] is allowed while a
     * java.util.ArrayList is rejected.
     */
    private static final ObjectInputFilter MESSAGE_CLASSES = new ObjectInputFilter(){
        public Status checkInput(FilterInfo info){
            Class c = info.serialClass();
            while(c != null && c.isArray())
                c = c.getComponentType();
            for(; c != null; c = c.getSuperclass())
                if(c.getName().startsWith("brarivio."))
                    return Status.ALLOWED;
            return JAVA_CLASSES.checkInput(info);
        }
    };
    
    /**
     * The thread starts as soon as the fields are set, so the caller only constructs the handler;
     * the manager's tables and receiver are copied here and must already exist.
     */
    public AMPConnectionHandler(AMPManager manager,DatagramPacket dmPacket){
        this.manager = manager;
        this.dmPacket = dmPacket;
        this.receivedDividedMessagesHashtable = manager.receivedDividedMessagesHashtable;
        this.receiver = manager.receiver;
        start();
    }
    
    /**
     * Handles incoming requests.
     */
    public void run(){
        try{
            ByteArrayInputStream in = new ByteArrayInputStream(this.dmPacket.getData());
            ObjectInputStream objectIn = null;
            // The same header value drives the divided, serialized, gzipped and invocation checks
            // and the type switch below.
            int messageHeader = in.read();
            int messageType = AMP.getMessageType(messageHeader);
            if(AMP.isDivided(messageHeader)){
                // the pieces are put together; the last one to arrive goes on with the whole message
                in = handleDividedMessage(in);
                // A null stream means parts are still missing, so this handler ends and the
                // handler of a later part carries on.
                if (in == null) return;
            }
            if(AMP.isSerialized(messageHeader)){
            //in case of serialized data create object input stream
                try{
                //in case of gzipped data create gzip input stream 
                    if(AMP.isGzipped(messageHeader)){
                        // Clears the 0x20 bit from the type when the body is gzipped, so the
                        // switch below matches the type without that bit.
                        messageType = messageType & 0xFFDF;
                        GZIPInputStream gzipIn = new GZIPInputStream(in);
                        objectIn = new ObjectInputStream(gzipIn);
                    }
                    else
                    //if data is not gzipped create standard object  input stream
                        objectIn = new ObjectInputStream(in);
                    // The filter is set before any readObject call, so every object the handlers
                    // read is checked against MESSAGE_CLASSES.
                    objectIn.setObjectInputFilter(MESSAGE_CLASSES);
                }
                catch(Exception e){
                    AMPManager.error("Error while desirialization. No return answer");
                    return;
                }
            }
            // PORT and TIME bodies are raw bytes read from in, while ASYNC, SYNC and
            // ASYNC_CALLBACK read from objectIn, which is null unless the header had the
            // serialized flag.
            if(AMP.isInvocation(messageHeader)){
                switch(messageType){
                    case AMPManager.PORT:
                        handlePortRequest(in);
                        break;
                    case AMPManager.TIME:
                        handleTimeRequest(in);
                        break; 
                    case AMPManager.ASYNC:
                        handleSend(objectIn);
                        break;
                    case AMPManager.SYNC:
                    case AMPManager.ASYNC_CALLBACK:
                        handleMethodInvocation(objectIn);
                        break;                     
                    default:
                        AMPManager.error("AMPConnectionHandler.run(): " +
                        "Unkown message type: "+ messageType);
                       
                }
            }
            else{
                // For answers, every type other than PORT and TIME is taken as a method invocation
                // answer.
                switch(messageType){
                    case AMPManager.PORT:
                        handlePortRequestAnswer(in);
                        break;
                    case AMPManager.TIME:
                        handleTimeRequestAnswer(in);
                        break;                        
                    default:
                        handleMethodInvocationAnswer(objectIn); 
                }
            }
        }
        catch(Exception e){
            // Any failure, including a class rejected by the filter, is logged and ends the
            // handler without an answer.
            AMPManager.error("AMPConnectionHandler.run(): "+ e);
        }
    }
    
    /**
     * Handles divided messages by collecting their parts.
     * @return the whole message once all its parts have arrived, else null
     */
    private ByteArrayInputStream handleDividedMessage(InputStream in) throws Exception{
        // After the flag byte come the message id, the total number of parts and the 1-based part
        // number, one unsigned byte each, then a two-byte big-endian port.
        int messageID = in.read()&0xFF;
        int messageTotal = in.read()&0xFF;
        int messagePart = in.read()&0xFF;
        int receiverPort = (((char) in.read()) << 8) | (in.read() & 0xFF);
        // The key joins the sender address, that port and the id, so parts of different messages
        // from one host stay apart; the time table records when a part for the key last arrived.
        String key = AMP.inetAddressToString(this.dmPacket.getAddress(),receiverPort)+messageID;
        manager.receivedDividedMessagesTimeHashtable.put(key,new Date());
        Vector packets;
        
        // Element 0 of the Vector is an int[] indexed by part number minus one, holding the Vector
        // index of that part's packet; packets are appended in arrival order. With three parts
        // arriving as 2, 3, 1 the array ends as [3, 1, 2].
        synchronized(this.receivedDividedMessagesHashtable){
            packets = (Vector)this.receivedDividedMessagesHashtable.get(key);
            if(packets == null){ 
            //if the message arrives for the first time we will create a new container for this message  
                packets = new Vector();
                int [] fragmentation = new int[messageTotal];
                packets.addElement(fragmentation);
                fragmentation[messagePart - 1] = packets.size();
                packets.addElement(this.dmPacket);
                this.receivedDividedMessagesHashtable.put(key,packets);
                in.close();
            }
            else{
                //add this part of the message to the corretc array element.
                ((int [])packets.firstElement())[messagePart -1 ] = packets.size();
                packets.addElement(this.dmPacket);
                in.close();
            }
        }
        
        // The message is complete when the Vector holds the array plus messageTotal packets; in
        // the example above that is a size of 4.
        if((packets.size()-1) == messageTotal){
            //once all parts of the message have been received put them together.  
            int [] fragmentation = ((int []) packets.firstElement());
            int messageLength = 0;
            Object[] messageParts = new Object[messageTotal];
            for(int i = 1 ;i<= messageTotal;i++){
                DatagramPacket packet = ((DatagramPacket)packets.elementAt(fragmentation[i - 1]));
                // Each part contributes its length minus MAXIMAL_HEADER_SIZE, since every payload
                // starts after a header of that fixed size.
                messageLength +=  packet.getLength() - AMP.MAXIMAL_HEADER_SIZE;
                messageParts[i-1] = packet;
            }
            byte[] message = new byte[messageLength];
            int position = 0;
            byte[] packetData;
            // Payloads are copied in part-number order through messageParts rather than in arrival
            // order.
            for(int i = 0; i < messageTotal; i++){
                packetData =((DatagramPacket)messageParts[i]).getData();
                int length = ((DatagramPacket)messageParts[i]).getLength() - AMP.MAXIMAL_HEADER_SIZE;
                System.arraycopy(packetData,AMP.MAXIMAL_HEADER_SIZE,message,position,length);
                position = position + length;
            }
            // Both entries are removed so a later message reusing the same id starts with a fresh
            // container.
            this.receivedDividedMessagesHashtable.remove(key);
            manager.receivedDividedMessagesTimeHashtable.remove(key);
            return new ByteArrayInputStream(message);
        }
        return null;
    }
    
    /**
     * Handles incoming time requests by sending the response data.
     */
    private void handleTimeRequest(InputStream in)throws Exception{
        // The body holds the two-byte big-endian port to answer on; the response goes to the
        // packet's source address at that port.
        byte [] inBytes = new byte[2];
        in.read(inBytes);
        int receiverPort = ((inBytes[0] & 0xff) << 8) | (inBytes[1]& 0xff);
        AMP.sendData(this.dmPacket.getAddress(), receiverPort, HostAccessTimeTester.getResponseData());
    }
    
     /**
     * Handles incoming time request answer.
     */
    private void handleTimeRequestAnswer(InputStream in)throws Exception{
        byte [] inBytes = new byte[2];
        int senderPort;
        in.read(inBytes);
        // The two bytes give the answering host's port, which together with the packet address
        // names the host whose access time is set to now.
        senderPort = ((inBytes[0] & 0xff) << 8) | (inBytes[1]& 0xff);
        try{
            manager.hostAccessTimeTester.setAccessHost(this.dmPacket.getAddress(),senderPort,new Date());
        }
        catch(Exception e){
            AMPManager.error("handleTimeRequestAnswer"+e);
        }
    }
    
    /**
     * Handles incoming send request. 
     */
    private void handleSend(ObjectInputStream in)throws Exception{
        // Objects are read in a fixed order: signature, Id, then the Object[] of messages.
        Signature sign = (Signature)in.readObject();
        Id containment = (Id) in.readObject();
        Object[] messages = (Object[])in.readObject();
        Vector senders;
        // Entries accumulate per Id, with each send appending a {signature, messages} pair to that
        // Id's Vector.
        if(manager.receivedDataHashtable.containsKey(containment))
            senders = (Vector)manager.receivedDataHashtable.get(containment);
        else
            senders = new Vector();
        senders.addElement(new Object[]{sign,messages});
        manager.receivedDataHashtable.put(containment,senders);
        // Every entry held for the Id so far is logged, not only the new one, one message per line
        // with a blank line after each entry.
        synchronized(senders){
            LogStream.write("access",containment + " Received data. Containment:");
            for (int i = 0; i< senders.size();i++){
                Object[] entry = (Object[]) senders.elementAt(i);
                Object[] data = (Object[]) entry[1];
                for(int j = 0;j< data.length; j++){

                    LogStream.write("access","          " + data[j]);
                }
                LogStream.write("access","\n");
            }
        }
    }
  
    /**
     * Handles incoming port request by sending an answer with the own ports.
     */
    private void handlePortRequest(InputStream in)throws Exception{
        byte [] inBytes = new byte[2];
        int senderPort;
        int requestedNumberOfPorts;
        Vector ampSocketVector;
         
        // The request body holds the requester's two-byte big-endian port, then one unsigned byte
        // with the number of new ports wanted.
        in.read(inBytes);
        senderPort = ((inBytes[0] & 0xff) << 8) | (inBytes[1]& 0xff);
        requestedNumberOfPorts = in.read();
        String targetHostPort = AMP.inetAddressToString(this.dmPacket.getAddress(),senderPort);
        // Servers already created for this host and port are reused and listed first, so repeated
        // requests from one host grow the same Vector.
        if (manager.localServersHashtable.containsKey(targetHostPort))
            ampSocketVector = (Vector)manager.localServersHashtable.get(targetHostPort);
        else
            ampSocketVector = new Vector();
        
        // The answer is laid out in two-byte big-endian values: this manager's server port, the
        // port count, then each port. One existing server and two requested give (2 + 3) * 2 = 10
        // bytes.
        byte[] outBytes = new byte[(2 + (ampSocketVector.size()+requestedNumberOfPorts))*2];
        int bytePos = 0;
        int serverPort = manager.server.getPort();
        outBytes[bytePos++] = (byte) (serverPort >> 8);
        outBytes[bytePos++] = (byte) (serverPort & 0XFF);
        int sizeOfPortVector = (ampSocketVector.size()+requestedNumberOfPorts);
        outBytes[bytePos++] = (byte) (sizeOfPortVector >> 8);
        outBytes[bytePos++] = (byte) (sizeOfPortVector & 0XFF);
        
        if(ampSocketVector.size() > 0){
            for(int i = 0; i < ampSocketVector.size() ;i++){
                int port = ((AMPServer)ampSocketVector.elementAt(i)).getPort();
                outBytes[bytePos++] = (byte) (port >> 8);
                outBytes[bytePos++] = (byte) (port & 0XFF);
            }
        }
        // Marks where the newly created servers begin in the Vector, so only those are started
        // after the answer.
        int currentSizeOfPortVector = ampSocketVector.size(); 
        for(int i = 0; i < requestedNumberOfPorts ; i++){
            DatagramSocket socket = null;
            AMPServer newServer = null;
            // The no-argument DatagramSocket binds to a free local port chosen by the system.
            try{socket = new DatagramSocket();}
            catch(SocketException e){
                continue;
            }
            newServer = new AMPServer(manager,socket);
            ampSocketVector.addElement(newServer);
            int port = socket.getLocalPort();
            outBytes[bytePos++] = (byte) (port >> 8);
            outBytes[bytePos++] = (byte) (port & 0XFF);
        }
       
        manager.localServersHashtable.put(targetHostPort,ampSocketVector);
        
        // The answer goes out with type byte 9 before any of the new servers are started.
        AMP.sendData(this.dmPacket.getAddress(), senderPort, (byte) 9, outBytes);
        while(currentSizeOfPortVector < ampSocketVector.size()){
            AMPServer ampServer = (AMPServer) ampSocketVector.elementAt(currentSizeOfPortVector++);
            ampServer.start();
        }
    }
    
    /**
     * Handles incoming port request answer. This methods updates the targetPortHashtable.
     */
     private void handlePortRequestAnswer(InputStream in)throws Exception{
        byte [] inBytes = new byte[2];
        // The Vector starts with Integer 1, followed by the announced ports in order; the first
        // two-byte value, the peer's server port, is used only in the key.
        Vector targetPortVector = new Vector();
        targetPortVector.addElement(new Integer(1));

        int senderPort;
         
        in.read(inBytes);
        senderPort = ((inBytes[0] & 0xff) << 8) | (inBytes[1]& 0xff);
        in.read(inBytes);
        // Reads the count and then that many two-byte ports, matching the layout built in
        // handlePortRequest.
        int numberOfTargetPorts = ((inBytes[0] & 0xff) << 8) | (inBytes[1]& 0xff);
        for(int i = 0; i < numberOfTargetPorts;i++){
            in.read(inBytes);
            int port = ((inBytes[0] & 0xff) << 8) | (inBytes[1]& 0xff);
            targetPortVector.addElement(new Integer(port));
        }
        String targetHostPort = AMP.inetAddressToString(this.dmPacket.getAddress(),senderPort);
        // The whole entry for this host and port is replaced under the table's lock.
        synchronized(manager.targetPortHashtable){
            manager.targetPortHashtable.put(targetHostPort,targetPortVector);
        }
    }
    
    /**
     * Handles incoming remote method invocation. 
     */
    private void handleMethodInvocation(ObjectInputStream in)throws Exception{
        int id = in.readByte() & 0xff; // ids 128-255 travel as negative bytes
        // After the id come a method selector byte, ANSWER_ADDRESS bytes of the address to answer,
        // a two-byte big-endian port, then the argument Vector.
        byte method = in.readByte();
        byte [] adresse = new byte[AMP.ANSWER_ADDRESS];
        for(int i = 0; i < adresse.length; i++)
           adresse[i] = in.readByte();
        InetAddress targetHostAdresse = null;
        try{
           targetHostAdresse = AMP.byteArrayToInetAddress(adresse);
        }
        catch( UnknownHostException e){
             AMPManager.error("Can't convert int to Inet Address "+e);
        }     
        int targetPort = ((in.readByte() & 0xff) << 8) | (in.readByte()& 0xff);
        Object result;
        Vector v;
        v = (Vector)in.readObject();
        // The selector decides whether the target is named by class name or by Id; an unknown
        // selector gives a null result that is still answered.
        switch(method){
            case AMP.INVOKE1_METHOD:
                result = invoke1MethodHandler(v);
                break;
            case AMP.INVOKE2_METHOD:
                result = invoke2MethodHandler(v);
                break;
            default:
                AMPManager.error("NULL"); 
                result = null;
        }
        // A null result is only logged and is still serialized and sent, so the caller receives
        // null.
        if (result == null)
            AMPManager.error("Null Result");
      
        int methodType = 0;
        byte[] data;
        long startTime = System.currentTimeMillis(); 
        LogStream.write("access",id +" Response packaging ...");
        LogStream.write("access",id +" Response serialization ...");
        long serTime = System.currentTimeMillis();

        // The answer carries the answer and serialized flags, with the gzip flag added below only
        // when compression is used. The body is the id byte followed by the result object, the
        // order handleMethodInvocationAnswer reads.
        methodType = methodType | AMPManager.ANSWER_MASK | AMPManager.SERIALIZED_MASK;
        ByteArrayOutputStream fout = new ByteArrayOutputStream(); 
        ObjectOutputStream oos = new ObjectOutputStream(fout);
        oos.writeByte(id);
        oos.writeObject(result);
        oos.flush();
        oos.close();
        data = fout.toByteArray();
        fout.flush();
        fout.close();
        LogStream.write("access",id +" Response serialization finished. ["+data.length+" bytes. " + AMP.toSeconds(System.currentTimeMillis()-serTime) + " sec]");
    
  
        // enableGzip decides from the serialized size, and the compressed bytes replace data.
        if(manager.amp.enableGzip(data.length)){
            LogStream.write("access",id +" Response compression ...");
            long gzipTime = System.currentTimeMillis(); 
            methodType = methodType | AMPManager.GZIP_MASK;
            data = AMP.getGZIPCompressedBytes(data);
            LogStream.write("access",id +" Response compression finished. ["+data.length+" bytes. " + AMP.toSeconds(System.currentTimeMillis()-gzipTime) + " sec]");
        }            
        LogStream.write("access",id +" Response packaging finished. ["+data.length+" bytes. " + AMP.toSeconds(System.currentTimeMillis()-startTime) + " sec]\n");
        // The reply port is looked up through manager.amp from the address and port carried in the
        // request.
        AMP.sendData(targetHostAdresse, manager.amp.getPort(targetHostAdresse,targetPort),(byte)methodType, data);
    }
    
    /**
     * Handles incoming remote method invocation answer by bringing the result
     * to the stalled sender thread.
    */
    private void handleMethodInvocationAnswer(ObjectInputStream in)throws Exception{
        int id = in.readByte() & 0xff; // ids 128-255 travel as negative bytes
        Object result = in.readObject();
        // Passes the id and result to the receiver shared through the manager.
        receiver.receive(id, result);
    }
    
    /**
     * Retrieve the instance data from the vector and get the method result from the HOM.
     * @param vector -  contains the paramerters for the remote method invocation
     *        vecotr[0] - Signature of the BrarivioComponent 
     *        vecotr[1] - tarket class name 
     *        vecotr[2] - tarket method
     *        vecotr[3] - Object[] argumente
     * @return Object - result of the method call. Null if the method invocation failed 
     */
    private Object invoke1MethodHandler(Vector vector)throws Exception{
        // The casts run outside the try, so a Vector of the wrong shape throws up to run, which
        // logs it and sends no answer.
        Signature targetSignature = (Signature)vector.elementAt(0);
        String targetClassName = (String)vector.elementAt(1);
        String targetMethod = (String)vector.elementAt(2);
        Object[] argument = (Object[])vector.elementAt(3);
        Object methodResult = null;
        // A failure inside HOM.invoke is logged and becomes a null result, which
        // handleMethodInvocation still sends back.
        try{
            methodResult = HOM.invoke(targetSignature, targetClassName, targetMethod, argument);         
        }
        catch(Exception e){
            AMPManager.error("Method invocation failed. No return answer");
        }        
        return methodResult; 
    }
    
    /**
     * Retrieve the instance data from the vector and get the method result from the HOM.
     * @param vector -  contains the paramerters for the remote method invocation
     *        vecotr[0] - Signature of the BrarivioComponent 
     *        vecotr[1] - CIDs 
     *        vecotr[2] - tarket method
     *        vecotr[3] - Object[] argumente
     * @return Object - result of the method call. Null if the method invocation failed 
     */
    private Object invoke2MethodHandler(Vector vector)throws Exception{
        Signature targetSignature = (Signature)vector.elementAt(0);
        Id objectCID = (Id)vector.elementAt(1);
        String targetMethod = (String)vector.elementAt(2);
        Object[] argument = (Object[])vector.elementAt(3);
        Object methodResult = null;
        try{
            // Works like invoke1MethodHandler, except the target is found by Id rather than by
            // class name.
            methodResult = HOM.invoke(targetSignature, objectCID, targetMethod, argument);         
        }
        catch(Exception e){
            AMPManager.error("Method invocation failed. No return answer");
        }        
        return methodResult; 
    }
}
