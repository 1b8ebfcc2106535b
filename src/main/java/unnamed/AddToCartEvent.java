package unnamed;

import java.math.BigDecimal;

/**
 * Event builder for adding an item to a shopping cart
 */
public class AddToCartEvent extends AnswersEvent<AddToCartEvent>
{
    /**
     * Holds 1,000,000 as a BigDecimal.
     */
    static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);

    @Override
    String getEventName()
    {
        return "addToCart";
    }
}
