package unnamed;

/**
 * How a policy's cleanup conditions combine.
 */
public enum LogicOperator {
    And, Or
}
