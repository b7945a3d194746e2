/*
 * Fills the static descriptor slots of ComCenterDataBuff with the message descriptors of a
 * protobuf file, together with the field-accessor tables that protobuf reflection uses. The
 * protobuf runtime calls assignDescriptors once it has built the root FileDescriptor. The method
 * stores that root first, then picks each top-level message type by its position and the first
 * nested type of the first message. For each message it saves the Descriptor and a
 * FieldAccessorTable built from camel-case field names. All results go into shared static fields,
 * so they must be set before any of these messages is handled through reflection.
 */
package cc.brarano.gboss.comcenter.buff;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Implements the protobuf callback that receives a freshly built FileDescriptor. It holds no state
 * of its own: every effect of assignDescriptors is a write to a static field of ComCenterDataBuff.
 */
final class DescriptorAssigner implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    /**
     * Package-private and argument-free, so only code in this package can create an assigner to
     * pass to the descriptor builder.
     */
    DescriptorAssigner() {
    }

    /**
     * Runs after the runtime has parsed the serialized schema into root. The assignments follow
     * schema order, so the Descriptor of each message is stored just before the accessor table
     * that wraps it. An index beyond the number of message types throws IndexOutOfBoundsException
     * and stops the whole assignment partway through.
     */
    @Override
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        // The root is stored before any lookup below, and each of those lookups reaches the file's
        // message list through getDescriptor(). Moving this line later would make those calls run
        // before the file is recorded.
        ComCenterDataBuff.descriptor = root;
        // Index 0 is the first top-level message declared in the schema. getMessageTypes() lists
        // only top-level messages, in declaration order. Adding, removing or reordering a message
        // in the schema shifts every later index in this method, so each get(n) below must be
        // renumbered to match.
        ComCenterDataBuff.internal_static_gboss_ComCenterMessage_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(0);
        // The names array lines up one-to-one with the message's fields in declaration order. Here
        // ComCenterMessage has a single field whose accessors are found under the camel-case stem
        // Messages. A name that matches no generated accessor causes a failure once reflection
        // first uses this table.
        ComCenterDataBuff.internal_static_gboss_ComCenterMessage_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_ComCenterMessage_descriptor, new String[]{"Messages"});
        // The nested message is reached through the parent descriptor's getNestedTypes(), not the
        // file's top-level list. It therefore takes no top-level index, and top-level numbering
        // goes on at 1 on the next line.
        ComCenterDataBuff.internal_static_gboss_ComCenterMessage_ComCenterBaseMessage_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.internal_static_gboss_ComCenterMessage_descriptor.getNestedTypes().get(0);
        // Two names mean the nested message must declare exactly two fields, in the order Id then
        // Content.
        ComCenterDataBuff.internal_static_gboss_ComCenterMessage_ComCenterBaseMessage_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_ComCenterMessage_ComCenterBaseMessage_descriptor, new String[]{"Id", "Content"});
        ComCenterDataBuff.internal_static_gboss_Login_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(1);
        // Worked example of the mapping: the six names belong to Login's six fields in order. So
        // the first field's accessors are looked up under the stem Username, and the sixth field's
        // accessors under Userversion.
        ComCenterDataBuff.internal_static_gboss_Login_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_Login_descriptor, new String[]{"Username", "Password", "CallLetters", "Seatid", "Usertype", "Userversion"});
        ComCenterDataBuff.internal_static_gboss_Login_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(2);
        // Reply messages (the _ACK types) sit directly after their requests in the schema. That is
        // why Login is at index 1 and its reply at index 2; the same pairing holds for AddMonitor
        // at 3 and 4 and RemoveMonitor at 5 and 6.
        ComCenterDataBuff.internal_static_gboss_Login_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_Login_ACK_descriptor, new String[]{"Retcode", "Retmsg", "Username"});
        ComCenterDataBuff.internal_static_gboss_AddMonitor_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(3);
        ComCenterDataBuff.internal_static_gboss_AddMonitor_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_AddMonitor_descriptor, new String[]{"CallLetters", "Infotypes", "Clearold"});
        ComCenterDataBuff.internal_static_gboss_AddMonitor_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(4);
        ComCenterDataBuff.internal_static_gboss_AddMonitor_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_AddMonitor_ACK_descriptor, new String[]{"Retcode", "Retmsg", "CallLetters"});
        ComCenterDataBuff.internal_static_gboss_RemoveMonitor_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(5);
        ComCenterDataBuff.internal_static_gboss_RemoveMonitor_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_RemoveMonitor_descriptor, new String[]{"CallLetters", "Infotypes"});
        ComCenterDataBuff.internal_static_gboss_RemoveMonitor_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(6);
        ComCenterDataBuff.internal_static_gboss_RemoveMonitor_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_RemoveMonitor_ACK_descriptor, new String[]{"Retcode", "Retmsg", "CallLetters"});
        ComCenterDataBuff.internal_static_gboss_DeliverUnitLoginOut_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(7);
        // Eight names, so DeliverUnitLoginOut must declare eight fields, with CallLetter first and
        // Upgradegateway last.
        ComCenterDataBuff.internal_static_gboss_DeliverUnitLoginOut_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverUnitLoginOut_descriptor, new String[]{"CallLetter", "Inorout", "Gatewayid", "Gatewaytype", "LoginTime", "LogoutTime", "Unitversion", "Upgradegateway"});
        ComCenterDataBuff.internal_static_gboss_GetLastInfo_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(8);
        ComCenterDataBuff.internal_static_gboss_GetLastInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_GetLastInfo_descriptor, new String[]{"InfoType", "CallLetters", "Sn"});
        ComCenterDataBuff.internal_static_gboss_GetLastInfo_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(9);
        // Eleven names, ordered Retcode, Retmsg, then the info collections with Sn between Faults
        // and Operates. The order must be the field order in the schema, not alphabetical.
        ComCenterDataBuff.internal_static_gboss_GetLastInfo_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_GetLastInfo_ACK_descriptor, new String[]{"Retcode", "Retmsg", "Gpses", "Travels", "Faults", "Sn", "Operates", "Sms", "Alarms", "Obds", "Unitloginout"});
        ComCenterDataBuff.internal_static_gboss_GetHistoryInfo_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(10);
        // Nine names cover the paging request fields from CallLetter through Reversed. Inserting a
        // schema field anywhere but the end means inserting its name at the same position here.
        ComCenterDataBuff.internal_static_gboss_GetHistoryInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_GetHistoryInfo_descriptor, new String[]{"CallLetter", "InfoType", "Starttime", "Endtime", "PageNumber", "TotalNumber", "Autonextpage", "Sn", "Reversed"});
        ComCenterDataBuff.internal_static_gboss_GetHistoryInfoNextPage_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(11);
        ComCenterDataBuff.internal_static_gboss_GetHistoryInfoNextPage_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_GetHistoryInfoNextPage_descriptor, new String[]{"CallLetter", "InfoType", "Sn"});
        ComCenterDataBuff.internal_static_gboss_GetHistoryInfo_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(12);
        // Twelve names, matching GetLastInfo_ACK's eleven with LastPage inserted third. Each table
        // follows its own message's field order even when messages share field names.
        ComCenterDataBuff.internal_static_gboss_GetHistoryInfo_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_GetHistoryInfo_ACK_descriptor, new String[]{"Retcode", "Retmsg", "LastPage", "Gpses", "Travels", "Faults", "Sn", "Operates", "Sms", "Alarms", "Obds", "Unitloginout"});
        ComCenterDataBuff.internal_static_gboss_GetHistorySimpleGpsInfo_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(13);
        // This message's field order differs from the other history replies: CallLetter comes
        // first and Gpses last.
        ComCenterDataBuff.internal_static_gboss_GetHistorySimpleGpsInfo_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_GetHistorySimpleGpsInfo_ACK_descriptor, new String[]{"CallLetter", "Retcode", "Retmsg", "LastPage", "Sn", "Gpses"});
        ComCenterDataBuff.internal_static_gboss_StopHistoryInfo_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(14);
        ComCenterDataBuff.internal_static_gboss_StopHistoryInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_StopHistoryInfo_descriptor, new String[]{"CallLetter", "InfoType", "Sn"});
        ComCenterDataBuff.internal_static_gboss_StopHistoryInfo_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(15);
        ComCenterDataBuff.internal_static_gboss_StopHistoryInfo_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_StopHistoryInfo_ACK_descriptor, new String[]{"CallLetter", "InfoType", "Retcode", "Retmsg", "Sn"});
        ComCenterDataBuff.internal_static_gboss_SendCommand_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(16);
        // Index 16. Because ComCenterMessage_ComCenterBaseMessage is nested, index 16 is the
        // seventeenth top-level message, not the eighteenth entry assigned in this method.
        ComCenterDataBuff.internal_static_gboss_SendCommand_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_SendCommand_descriptor, new String[]{"Sn", "CallLetters", "CmdId", "Params", "AckProxy", "ChannelId", "Addmonitor"});
        ComCenterDataBuff.internal_static_gboss_SendCommandSend_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(17);
        // SendCommandSend_ACK at 17 and SendCommand_ACK at 18 are two distinct messages with
        // different field lists, so swapping their indices would pair each descriptor with the
        // other's names.
        ComCenterDataBuff.internal_static_gboss_SendCommandSend_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_SendCommandSend_ACK_descriptor, new String[]{"Sn", "CallLetter", "CmdId", "Retcode", "Retmsg", "Unitsn"});
        ComCenterDataBuff.internal_static_gboss_SendCommand_ACK_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(18);
        ComCenterDataBuff.internal_static_gboss_SendCommand_ACK_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_SendCommand_ACK_descriptor, new String[]{"Sn", "CallLetter", "CmdId", "Retcode", "Params", "GpsInfo", "Retmsg", "Unitsn"});
        ComCenterDataBuff.internal_static_gboss_DeliverGPS_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(19);
        // Most Deliver messages from here on carry one payload field followed by Gatewayid and
        // Gatewaytype. DeliverGPS is the exception, adding Alarmid and Alarmname after them.
        ComCenterDataBuff.internal_static_gboss_DeliverGPS_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverGPS_descriptor, new String[]{"Gpsinfo", "Gatewayid", "Gatewaytype", "Alarmid", "Alarmname"});
        ComCenterDataBuff.internal_static_gboss_DeliverAlarm_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(20);
        ComCenterDataBuff.internal_static_gboss_DeliverAlarm_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverAlarm_descriptor, new String[]{"Alarminfo", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_DeliverOperateData_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(21);
        ComCenterDataBuff.internal_static_gboss_DeliverOperateData_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverOperateData_descriptor, new String[]{"Data", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_DeliverSMS_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(22);
        ComCenterDataBuff.internal_static_gboss_DeliverSMS_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverSMS_descriptor, new String[]{"Msg", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_DeliverTravel_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(23);
        ComCenterDataBuff.internal_static_gboss_DeliverTravel_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverTravel_descriptor, new String[]{"Travelinfo", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_DeliverFault_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(24);
        ComCenterDataBuff.internal_static_gboss_DeliverFault_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverFault_descriptor, new String[]{"Faultinfo", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_DeliverOBD_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(25);
        ComCenterDataBuff.internal_static_gboss_DeliverOBD_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverOBD_descriptor, new String[]{"Obdinfo", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_DeliverAppNotice_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(26);
        ComCenterDataBuff.internal_static_gboss_DeliverAppNotice_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverAppNotice_descriptor, new String[]{"Noticeinfo", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_DeliverUnitVersion_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(27);
        ComCenterDataBuff.internal_static_gboss_DeliverUnitVersion_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverUnitVersion_descriptor, new String[]{"UnitVersion", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_DeliverECUConfig_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(28);
        ComCenterDataBuff.internal_static_gboss_DeliverECUConfig_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_DeliverECUConfig_descriptor, new String[]{"EcuConfig", "Gatewayid", "Gatewaytype"});
        ComCenterDataBuff.internal_static_gboss_TestDeliver_descriptor = (Descriptors.Descriptor) ComCenterDataBuff.getDescriptor().getMessageTypes().get(29);
        // Index 29 is the last assignment, so the schema is expected to declare at least thirty
        // top-level messages. Any message declared after this one gets no static descriptor slot
        // here.
        ComCenterDataBuff.internal_static_gboss_TestDeliver_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(ComCenterDataBuff.internal_static_gboss_TestDeliver_descriptor, new String[]{"InfoType", "CallLetters"});
        // Returning null tells the protobuf runtime that no ExtensionRegistry is needed. The
        // runtime therefore does not re-parse the file's options to resolve custom extensions.
        return null;
    }
}
