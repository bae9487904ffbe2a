/*
 * Base for descriptor specifications, each tied to the characteristic that declares it. Capability
 * comes from the nested interfaces, where ReadWritable combines Readable and Writable. Unlike
 * characteristics, descriptors carry no bond requirement.
 */
package com.meldalio.bluecandy.api.gatt.specification

import java.util.UUID

public abstract class DescriptorSpecification(
    public val uuid: UUID,
    public val characteristic: CharacteristicSpecification,
    public val requirement: Requirement
) {
    public interface Readable<TValue: Any> : TypedDescriptorSpecification<TValue>
    public interface Writable<TValue: Any> : TypedDescriptorSpecification<TValue>
    public interface ReadWritable<TValue: Any> : Readable<TValue>, Writable<TValue>
}
