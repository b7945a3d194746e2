/*
 * Wires the protobuf message types of the gboss proto file into static fields of GBossDataBuff
 * once the runtime hands over the built file descriptor. The assigner stores the root descriptor,
 * then takes each top-level message type by its position in the file, from MapEntry at index 0 to
 * ECUConfig at index 23, and pairs it with a FieldAccessorTable built from the camel-case names of
 * that type's fields. Those static descriptor and accessor-table fields are what the message
 * classes use for reflection, so they must be set before any of those messages are used
 * reflectively. Index order and name order both follow declaration order in the proto file.
 */
package cc.brarano.gboss.comcenter.buff;

import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.GeneratedMessage;

/**
 * Passed to the protobuf runtime as the callback that receives the file descriptor after it is
 * built; it keeps no state of its own and writes only static fields of GBossDataBuff.
 */
final class GBossDataBuff$1 implements Descriptors.FileDescriptor.InternalDescriptorAssigner {
    // Binds each message type of the file descriptor to its descriptor and field accessor table.
    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
        // The root is stored first because each lookup below goes through
        // GBossDataBuff.getDescriptor() rather than through the root parameter.
        GBossDataBuff.descriptor = root;
        // getMessageTypes() lists only top-level messages, in the order they are declared in the
        // file, so each index here must match that order. Inserting a message type above MapEntry
        // in the proto file would shift every index below and bind each field to the wrong type.
        GBossDataBuff.internal_static_gboss_MapEntry_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(0);
        // The table pairs names with the descriptor's fields by position, so "Key" belongs to
        // field index 0 and "Value" to field index 1. The array must list every field, in
        // declaration order, with nothing extra.
        GBossDataBuff.internal_static_gboss_MapEntry_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_MapEntry_descriptor, new String[]{"Key", "Value"});
        GBossDataBuff.internal_static_gboss_OBDInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(1);
        // OBDInfo, at index 1, lists 17 names, so its descriptor must declare exactly 17 fields,
        // with RemainOil first and History last.
        GBossDataBuff.internal_static_gboss_OBDInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_OBDInfo_descriptor, new String[]{"RemainOil", "RemainPercentOil", "AverageOil", "HourOil", "TotalDistance", "WaterTemperature", "ReviseOil", "RotationSpeed", "IntakeAirTemperature", "AirDischange", "OtherInfo", "CallLetter", "GpsTime", "Speed", "RemainDistance", "UnitType", "History"});
        GBossDataBuff.internal_static_gboss_GpsSimpleInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(2);
        GBossDataBuff.internal_static_gboss_GpsSimpleInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_GpsSimpleInfo_descriptor, new String[]{"GpsTime", "Loc", "Lat", "Lng", "Speed", "Course", "Status", "TotalDistance", "Oil", "RemainPercentOil", "Canspeed", "RemainDistance"});
        GBossDataBuff.internal_static_gboss_BaseStationInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(3);
        GBossDataBuff.internal_static_gboss_BaseStationInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_BaseStationInfo_descriptor, new String[]{"Mcc", "Mnc", "Lac", "Cid", "Bsss"});
        GBossDataBuff.internal_static_gboss_BaseStationAddress_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(4);
        GBossDataBuff.internal_static_gboss_BaseStationAddress_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_BaseStationAddress_descriptor, new String[]{"Lat", "Lng", "Precision", "AddressDesc"});
        // Index 5 is YDWInfo; the strings in each array are field names, not message type names,
        // so case and spelling must match the field's camel-case form exactly.
        GBossDataBuff.internal_static_gboss_YDWInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(5);
        GBossDataBuff.internal_static_gboss_YDWInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_YDWInfo_descriptor, new String[]{"Temperature", "DrivingTime", "TotalDistance", "UnitPower", "BluetoothPower"});
        GBossDataBuff.internal_static_gboss_NodeLostInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(6);
        GBossDataBuff.internal_static_gboss_NodeLostInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_NodeLostInfo_descriptor, new String[]{"Abs", "Esp", "Ems", "Peps", "Tcu", "Bcm", "Icm"});
        GBossDataBuff.internal_static_gboss_NodeFaultInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(7);
        GBossDataBuff.internal_static_gboss_NodeFaultInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_NodeFaultInfo_descriptor, new String[]{"Ebd", "Abs", "Esp", "Svs", "Mil", "Tcu", "Peps", "Tbox"});
        GBossDataBuff.internal_static_gboss_FaultLightStatus_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(8);
        // FaultLightStatus, at index 8, has just two fields, named NodeLostInfo and NodeFaultInfo.
        // These are its own field names and are bound separately from the message types at indices
        // 6 and 7.
        GBossDataBuff.internal_static_gboss_FaultLightStatus_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_FaultLightStatus_descriptor, new String[]{"NodeLostInfo", "NodeFaultInfo"});
        GBossDataBuff.internal_static_gboss_GpsBaseInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(9);
        // GpsBaseInfo, at index 9, has 19 names. Tracing one example: "Signal" is the 18th entry,
        // so it must match the field at position 17 of the GpsBaseInfo descriptor.
        GBossDataBuff.internal_static_gboss_GpsBaseInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_GpsBaseInfo_descriptor, new String[]{"GpsTime", "Loc", "Lat", "Lng", "Speed", "Course", "Status", "TotalDistance", "Oil", "OilPercent", "Temperature1", "Temperature2", "AppendParams", "ObdInfo", "BaseStations", "Address", "YdwInfo", "Signal", "FaultLightStatus"});
        GBossDataBuff.internal_static_gboss_GpsRoadInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(10);
        GBossDataBuff.internal_static_gboss_GpsRoadInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_GpsRoadInfo_descriptor, new String[]{"Name", "Level", "Distance", "Id", "LatOnRoad", "LngOnRoad"});
        GBossDataBuff.internal_static_gboss_GpsPointInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(11);
        GBossDataBuff.internal_static_gboss_GpsPointInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_GpsPointInfo_descriptor, new String[]{"Name", "Type", "Distance", "Id"});
        GBossDataBuff.internal_static_gboss_GpsReferPosition_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(12);
        GBossDataBuff.internal_static_gboss_GpsReferPosition_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_GpsReferPosition_descriptor, new String[]{"Province", "City", "County", "Roads", "Points"});
        GBossDataBuff.internal_static_gboss_GpsInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(13);
        // GpsInfo, at index 13, shares its first five field names with AlarmInfo, the next entry.
        GBossDataBuff.internal_static_gboss_GpsInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_GpsInfo_descriptor, new String[]{"CallLetter", "BaseInfo", "ReferPosition", "Content", "History"});
        GBossDataBuff.internal_static_gboss_AlarmInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(14);
        // AlarmInfo repeats those five names and adds Unittype and Trigger, seven names in all.
        // Each table is independent, so a field added to one message does not carry over to the
        // other.
        GBossDataBuff.internal_static_gboss_AlarmInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_AlarmInfo_descriptor, new String[]{"CallLetter", "BaseInfo", "ReferPosition", "Content", "History", "Unittype", "Trigger"});
        GBossDataBuff.internal_static_gboss_UnitVersion_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(15);
        GBossDataBuff.internal_static_gboss_UnitVersion_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_UnitVersion_descriptor, new String[]{"CallLetter", "Version", "Result"});
        GBossDataBuff.internal_static_gboss_OperateDataBaseInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(16);
        // OperateDataBaseInfo, at index 16, has 13 names, from Price to Licenseno. It is a
        // separate type from OperateData, which is at index 17.
        GBossDataBuff.internal_static_gboss_OperateDataBaseInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_OperateDataBaseInfo_descriptor, new String[]{"Price", "CountTime", "OperateMoney", "OperateMile", "NullMile", "OverSpeedMile", "OverSpeedCount", "PowerOffCount", "PowerOffTime", "SequenceNo", "AppendParams", "Perprice", "Licenseno"});
        GBossDataBuff.internal_static_gboss_OperateData_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(17);
        GBossDataBuff.internal_static_gboss_OperateData_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_OperateData_descriptor, new String[]{"CallLetter", "BaseInfo", "StartGps", "StartPoi", "StopGps", "StopPoi", "Content", "History"});
        GBossDataBuff.internal_static_gboss_ShortMessage_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(18);
        GBossDataBuff.internal_static_gboss_ShortMessage_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_ShortMessage_descriptor, new String[]{"CallLetter", "Msg", "RecvTime"});
        GBossDataBuff.internal_static_gboss_TravelInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(19);
        // TravelInfo, at index 19, has the longest list here, with 26 names. A field added to it
        // in the proto file has to be added to this array at the same position, or later names
        // would be paired with the wrong fields.
        GBossDataBuff.internal_static_gboss_TravelInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_TravelInfo_descriptor, new String[]{"CallLetter", "StartTime", "EndTime", "Distance", "MaxSpeed", "OverSpeedTime", "QuickBrakeCount", "EmergencyBrakeCount", "QuickSpeedUpCount", "EmergencySpeedUpCount", "AverageSpeed", "MaxWaterTemperature", "MaxRotationSpeed", "Voltage", "TotalOil", "AverageOil", "TiredDrivingTime", "SerialNumber", "AverageRotationSpeed", "MaxOil", "IdleTime", "StartGps", "StartReferPos", "EndGps", "EndReferPos", "History"});
        GBossDataBuff.internal_static_gboss_FaultDefine_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(20);
        GBossDataBuff.internal_static_gboss_FaultDefine_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_FaultDefine_descriptor, new String[]{"FaultType", "FaultCode"});
        GBossDataBuff.internal_static_gboss_FaultInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(21);
        GBossDataBuff.internal_static_gboss_FaultInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_FaultInfo_descriptor, new String[]{"CallLetter", "FaultTime", "Faults", "UnitType", "History"});
        GBossDataBuff.internal_static_gboss_AppNoticeInfo_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(22);
        GBossDataBuff.internal_static_gboss_AppNoticeInfo_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_AppNoticeInfo_descriptor, new String[]{"CallLetter", "Title", "Content", "BaseInfo", "ReferPosition", "CmdId", "Cmdretcode", "Cmdretmsg", "Noticetype", "Alarmstatus", "Cmdsn"});
        GBossDataBuff.internal_static_gboss_ECUConfig_descriptor = (Descriptors.Descriptor) GBossDataBuff.getDescriptor().getMessageTypes().get(23);
        // ECUConfig, at index 23, is the last type bound. This means the file must declare at
        // least 24 top-level messages, or get(23) throws IndexOutOfBoundsException.
        GBossDataBuff.internal_static_gboss_ECUConfig_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(GBossDataBuff.internal_static_gboss_ECUConfig_descriptor, new String[]{"CallLetter", "UpdateTime", "Abs", "Esp", "Srs", "Ems", "Immo", "Peps", "Bcm", "Tcu", "Tpms", "Apm", "Icm", "Eps"});
        // Returning null tells the runtime there is no extension registry to reparse the file
        // with, so the descriptor stays as it was built.
        return null;
    }
}
