/*
 * Holds one command as a name plus string key/value parameters. It is built either from a parsed
 * ProtoMessage or from a text line such as "cmd;key=value", and it can be turned back into a
 * ProtoMessageBuilder or into text of that same form. A text line that starts with ";" gets the
 * hashed device id as its command name.
 */
package com.dalrano.Connect;

import com.dalrano.Connect.ProtocalMessage.Header.HeaderBuilder;
import com.dalrano.Connect.ProtocalMessage.ProtoMessage;
import com.dalrano.Connect.ProtocalMessage.ProtoMessage.ProtoMessageBuilder;
import com.dalrano.chesslivf.ServerRequests;

import java.util.HashMap;

/**
 * 请求命令实体类 	PB数据包 CMD
 */
public final class CommandMessage  
{  
    private HashMap<String, String> params = new HashMap<String, String>();  
    private String cmd; 
    
    /**
     * A null message gives the command "Error" with no parameters, so callers still get a usable
     * object.
     */
    public CommandMessage(ProtoMessage data) {
    	if(data == null)
    	{
    		cmd = "Error";
    		return;
    	}
    		
        cmd = data.getCmd();
        
        for(int index = 0; index < data.getDataCount(); index++)
        {
            params.put(data.getData(index).getKey(), data.getData(index).getValue());
        }
    }
    
    public CommandMessage(String cmdLine) {
    	String cmdLineIn = cmdLine.trim();
    	
    	// A line with no command name before the first ";" is sent under the device's hashed id
    	// instead.
    	if(cmdLineIn.startsWith(";"))
    		cmdLineIn = DeviceId.getHashedId() + cmdLineIn;

        String[] cmds = cmdLineIn.split(";");
        cmd = cmds[0];

        for (int i = 1; i < cmds.length; i++)
        {
            String[] args = cmds[i].split("=");
            // Only segments with exactly one "=" are kept, so "flag" or "a=b=c" are dropped
            // without notice.
            if (args != null && args.length == 2)
            {
                params.put(args[0], args[1]);
            }
        }
        // Added last, so it overrides any "limittime" given in the text line.
        params.put("limittime", ServerRequests.maxTime + "");
    }

    /**
   * 转换方法：请求对象-->PB消息构建器
   */
    public final ProtoMessageBuilder toProtoMessage()
    {
        ProtoMessageBuilder builder = ProtoMessage.newBuilder();
        builder.setCmd(cmd);
        // Entries come out in HashMap iteration order, so the order of the data fields is not
        // fixed.
        for (java.util.Map.Entry<String, String> param : params.entrySet()) {
            HeaderBuilder header = ProtocalMessage.Header.newBuilder();
            header.setKey(param.getKey());
            header.setValue(param.getValue());
            builder.addData(header);
        }
        return builder;
    }

    public final String getParam(String key)
    {
        // Missing keys give the literal "KEYNOVALUE" rather than null, so callers compare against
        // that string.
        return !params.isEmpty() && params.containsKey(key) ? params.get(key) : "KEYNOVALUE";
    }

    public final void setParam(String param, String v)
    {
        params.put(param, v);
    }

    public final String getCmd()
    {
        return cmd;
    }

    public final String get(String key)
    {
        return getParam(key);
    }

    public final String getSenderId()
    {
        return cmd;
    }

    @Override
    public final String toString()
    {
        StringBuffer sb = new StringBuffer(cmd);
        // Writes the same ";key=value" form the string constructor parses.
        for (java.util.Map.Entry<String, String> param : params.entrySet()) {
            sb.append(";");
            sb.append(param.getKey());
            sb.append("=");
            sb.append(param.getValue());
        }
        return sb.toString();
    }
}
