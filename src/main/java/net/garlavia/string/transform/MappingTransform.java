/*
 * Base for transforms whose output is looked up in a string-to-string map. Each constructor passes
 * the name and any parameters to the Transform constructor of the same shape and stores the map,
 * rejecting null with NullPointerException; subclasses supply apply and read the map through the
 * field or getMap.
 */
package net.garlavia.string.transform;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class MappingTransform extends Transform
{
  /**
   * Held by reference as passed in, so later changes the caller makes to the map are visible here.
   */
  protected final Map<String, String> mapping;
  
  
  protected MappingTransform(String nameParam, Map<String, String> stringsMapping) {
    super(nameParam);
    mapping = Objects.requireNonNull(stringsMapping, "mapping");
  }
  
  protected MappingTransform(String nameParam, List<String> parameters, Map<String, String> stringsMapping) {
    super(nameParam, parameters);
    mapping = Objects.requireNonNull(stringsMapping, "mapping");
  }
  
  protected MappingTransform(String nameParam, String[] parameters, Map<String, String> stringsMapping) {
    super(nameParam, parameters);
    mapping = Objects.requireNonNull(stringsMapping, "mapping");
  }
  
  protected MappingTransform(String nameParam, String parameter, Map<String, String> stringsMapping) {
    super(nameParam, parameter);
    mapping = Objects.requireNonNull(stringsMapping, "mapping");
  }
  
  
  protected Map<String, String> getMap()
  {
    return this.mapping;
  }
}
