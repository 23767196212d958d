package brarilia.model;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContentModelsTest extends ShopModelTest {

    @Test
    public void articlesOfTheGivenCategories() {
        ArticleModel articles = new ArticleModel(app);
        answer(r -> articles.article(r, "1,2", null));
        assertEquals(3, articles.articles.size());
        answer(r -> articles.article(r, "1", null));
        assertEquals("心率区间与运动", articles.articles.get(1).title);
        assertEquals(2, articles.articles.size());
    }

    @Test
    public void invoiceContents() {
        InvoiceContentListModel invoice = new InvoiceContentListModel(app);
        answer(invoice::getInvoiceContentList);
        assertEquals(3, invoice.contents.size());
        assertEquals("明细", invoice.contents.get(0).name);
    }
}
