/*
 * Holds one reply shape shared by three device calls: type and msg at the top level, and in result
 * the binding state and two codes. All of them are Strings read through getters only.
 */
package pelravex.com.huanzhe.moudledoctor.bean;

/** Reply of isBindingEquipment, bindingEquipment and unBindlingEquipment. */
public class DeviceBean {
    private String type;
    private String msg;
    private ResultBean result;

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String isBindingEquipment;
        private String equipmentCodeSim;
        private String equipmentCode;

        public String getIsBindingEquipment() {
            return isBindingEquipment;
        }

        public String getEquipmentCodeSim() {
            return equipmentCodeSim;
        }

        public String getEquipmentCode() {
            return equipmentCode;
        }
    }
}
