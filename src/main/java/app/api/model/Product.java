/*
 * Holds eight nullable string fields describing a product, with equals, hashCode and toString over
 * all eight. The only getters are for id and deviceDesc.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class Product {

    public String id;
    public String manufacturer;
    public String deviceModel;
    public String protocol;
    public String deviceType;
    public String commandType;
    public String deviceDesc;
    public String reg;

    public final String getDeviceDesc() {
        return this.deviceDesc;
    }

    public final String getId() {
        return this.id;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Product) {
                Product other = (Product)o;
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.manufacturer, other.manufacturer) && Intrinsics.areEqual(this.deviceModel, other.deviceModel) && Intrinsics.areEqual(this.protocol, other.protocol) && Intrinsics.areEqual(this.deviceType, other.deviceType) && Intrinsics.areEqual(this.commandType, other.commandType) && Intrinsics.areEqual(this.deviceDesc, other.deviceDesc) && Intrinsics.areEqual(this.reg, other.reg)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Same fields as equals, with null as 0, so equal products hash alike. If only reg is set,
        // the hash is reg.hashCode(), because every earlier term is zero.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = result * 31 + (this.manufacturer != null ? this.manufacturer.hashCode() : 0);
        result = result * 31 + (this.deviceModel != null ? this.deviceModel.hashCode() : 0);
        result = result * 31 + (this.protocol != null ? this.protocol.hashCode() : 0);
        result = result * 31 + (this.deviceType != null ? this.deviceType.hashCode() : 0);
        result = result * 31 + (this.commandType != null ? this.commandType.hashCode() : 0);
        result = result * 31 + (this.deviceDesc != null ? this.deviceDesc.hashCode() : 0);
        result = result * 31 + (this.reg != null ? this.reg.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists all eight fields in declaration order, with unset ones shown as null.
        return "Product(id=" + this.id + ", manufacturer=" + this.manufacturer + ", deviceModel=" + this.deviceModel + ", protocol=" + this.protocol + ", deviceType=" + this.deviceType + ", commandType=" + this.commandType + ", deviceDesc=" + this.deviceDesc + ", reg=" + this.reg + ")";
    }
}
